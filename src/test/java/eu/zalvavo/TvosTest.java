package eu.zalvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garbagemule.MobArena.MobArena;

import eu.zalvavo.database.SConfig;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.HookManager;
import eu.zalvavo.manager.PlayerManager;

import fr.xephi.authme.AuthMe;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Test;

public class TvosTest extends StandInServerTest {

    @Test
    public void enableCopiesConfigsFindsHooksAndDisableResetsTheJoinedPlayers() throws Exception {
        new File("plugins/Tvos/users").mkdirs();
        // This stale user file must be gone after enable, because MySQL.delete-temp-files is
        // switched on.
        new File("plugins/Tvos/users/old.yml").createNewFile();
        standIn(new AuthMe(), "AuthMe");
        standIn(new MobArena(), "MobArena");
        enable("Hooks.authme-reloaded", true, "Hooks.mobarena", true, "MySQL.delete-temp-files", true);

        assertTrue(new File("plugins/Tvos/loot.yml").exists() && new File("plugins/Tvos/messages.yml").exists());
        assertTrue(new File("plugins/Tvos/skill-config.yml").exists());
        assertFalse(new File("plugins/Tvos/users/old.yml").exists());
        assertNotNull(tvos.getCommand("tvos").getExecutor());
        assertNotNull(tvos.getCommand("tvosdb").getExecutor());
        assertTrue(HookManager.vault && HookManager.authmeReloaded && HookManager.mobarena);
        assertNotNull(tvos.getHookManager().getEconomy());
        assertEquals(server.getWorld("world"), tvos.getEnabledWorlds().get("world"));

        Player steve = server.join("Steve", false);
        // Ghost is not online; after disable the map must hold exactly the online players, so
        // Ghost goes and Steve stays.
        Tvos.joinedPlayers.put("Ghost", PlayerManager.getManagedPlayer(steve));
        server.getPluginManager().disablePlugin(tvos);
        assertEquals(Collections.singleton("Steve"), Tvos.joinedPlayers.keySet());
    }

    @Test
    public void hooksMissingWhenThePluginsAreAbsent() throws Exception {
        // Both hooks are switched on but neither plug-in is present, so the flags stay false and
        // the warning is printed with its & codes untranslated.
        enable("Hooks.authme-reloaded", true, "Hooks.mobarena", true);
        assertFalse(HookManager.authmeReloaded || HookManager.mobarena);
        assertTrue(server.output.contains(
                "&eMissing plugin AuthMe reloaded if you not want use AuthMe hook, disable it in s-config.yml"));
    }

    @Test
    public void joinSendsMessageMotdAndSyncs() throws Exception {
        enable();
        // Steve joins as an operator and Alex does not; only Steve must get the message of the
        // day.
        Player steve = server.join("Steve", true);
        server.join("Alex", false);
        assertTrue(server.output.contains("\u00a7eSteve joined the game"));

        // Nineteen ticks are one short of the sync delay; the file appears exactly on tick 20.
        ticks(19);
        assertFalse(userFile(steve).exists());
        ticks(1);
        assertTrue(userFile(steve).exists());

        // From tick 20, 39 more ticks reach 59 and one more makes 60, when the message of the day
        // is sent.
        ticks(39);
        assertFalse(server.output.contains("[Steve] \u00a76Welcome to the server!"));
        ticks(1);
        assertTrue(server.output.contains("[Steve] \u00a76Welcome to the server!"));
        assertFalse(server.output.contains("[Alex] \u00a76Welcome to the server!"));
    }

    @Test
    public void quitUploadsAndLeavesTheJoinedPlayers() throws Exception {
        enable();
        Player steve = server.join("Steve", false);
        // Reaching tick 20 lets the join-time sync finish before the level is changed and the quit
        // uploads it.
        ticks(20);
        steve.setLevel(7);
        server.quit("Steve");

        assertTrue(server.output.contains("\u00a7eSteve left the game"));
        assertEquals(7, userConfig(steve).getInt("level"));
        assertFalse(tvos.getJoinedPlayers().containsKey("Steve"));
    }

    @Test
    public void silentJoinAndQuitShowNoMessage() throws Exception {
        enable("listener.onJoin.join-message-slient", true, "listener.onQuit.quit-message-slient", true);
        server.join("Steve", false);
        server.quit("Steve");
        // With both messages silenced, the output holds only the two enable lines and the economy
        // hook line, nothing from the join or quit.
        assertEquals(Arrays.asList("Enabling Vault", "Enabling Tvos", "&aEconomy hook - &2OK"), server.output);
    }

    @Test
    public void kickIsSilentAndLeavesTheJoinedPlayers() throws Exception {
        enable();
        server.join("Steve", false);
        server.kick("Steve");
        assertFalse(server.output.toString().contains("left the game"));
        assertFalse(tvos.getJoinedPlayers().containsKey("Steve"));
    }

    @Test
    public void mobsDropTheirLoot() throws Exception {
        enable();
        List<ItemStack> zombie = server.kill(EntityType.ZOMBIE);
        assertEquals(3, zombie.size());
        assertEquals(Material.ROTTEN_FLESH, zombie.get(0).getType());
        assertTrue(zombie.get(0).getAmount() == 1 || zombie.get(0).getAmount() == 3);
        assertEquals("Zombie", ((SkullMeta) zombie.get(1).getItemMeta()).getOwner());
        assertEquals(Arrays.asList("\u00a77Dropped by a zombie"), zombie.get(2).getItemMeta().getLore());

        List<ItemStack> skeleton = server.kill(EntityType.SKELETON);
        assertEquals(3, skeleton.get(0).getAmount());
        assertEquals(2, skeleton.get(1).getEnchantmentLevel(Enchantment.DAMAGE_ALL));

        // A creeper gets no loot, so its drop list stays empty.
        assertTrue(server.kill(EntityType.CREEPER).isEmpty());
    }

    @Test
    public void authMeLoginLeadsToTheSync() throws Exception {
        AuthMe authMe = new AuthMe();
        standIn(authMe, "AuthMe");
        // With both wait-authme switches on, nothing syncs before AuthMe reports a log-in, even
        // after 100 ticks.
        enable("Hooks.authme-reloaded", true, "Database.wait-authme", true, "Database.auto-sync.wait-authme", true);
        Player steve = server.join("Steve", false);
        ticks(100);
        assertFalse(userFile(steve).exists());

        authMe.login(steve);
        ticks(20);
        assertTrue(userFile(steve).exists());

        // A player who leaves before the check is no longer polled, nor put back among the joined
        // players.
        Player alex = server.join("Alex", false);
        authMe.login(alex);
        server.quit("Alex");
        ticks(100);
        assertFalse(tvos.getJoinedPlayers().containsKey("Alex"));
    }

    @Test
    public void helpPagesAndTheConsoleRefused() throws Exception {
        enable();
        Player steve = server.join("Steve", false);
        server.output.clear();
        // In order: bare /tvos gives the short hint, then page 2, then "x" (not a number) and 9
        // (no such page) both fall back to page 1, then the console is refused.
        server.dispatch(steve, "/tvos");
        server.dispatch(steve, "/tvos help 2");
        server.dispatch(steve, "/tvos help x");
        server.dispatch(steve, "/tvos help 9");
        server.dispatch(server.getConsoleSender(), "/tvos");

        // Lines sent to a player appear in the output with the player's name in brackets; a
        // message of several lines is one entry joined by newlines.
        String page1 = "[Steve] \u00a76Tvos help - page 1/2\n\u00a7e/tvos help [page] \u00a77- shows a page of this help";
        assertEquals(Arrays.asList("[Steve] \u00a76Tvos \u00a77- type \u00a7e/tvos help \u00a77for help",
                "[Steve] \u00a76Tvos help - page 2/2\n\u00a7e/tvosdb upload <player> \u00a77- saves the player to the database\n"
                        + "\u00a7e/tvosdb download <player> \u00a77- loads the player from the database",
                page1, page1, "\u00a7cThis command can not be used from the console."), server.output);

        // Once tvos is listed under commands.allow-console, /tvos from the console adds no line at
        // all, neither the refusal nor help.
        SConfig.getConfig().set("commands.allow-console", Arrays.asList("tvos"));
        server.dispatch(server.getConsoleSender(), "/tvos");
        assertEquals(5, server.output.size());
    }

    @Test
    public void databaseCommandUploadsAndDownloads() throws Exception {
        enable();
        Player steve = server.join("Steve", false);
        ticks(20);
        steve.setLevel(4);
        // The console may run /tvosdb: upload writes level 4 into Steve's file, and download
        // brings 4 back over the 9 set in between.
        server.dispatch(server.getConsoleSender(), "/tvosdb upload Steve");
        assertEquals(4, userConfig(steve).getInt("level"));
        steve.setLevel(9);
        server.dispatch(server.getConsoleSender(), "/tvosdb download Steve");
        assertEquals(4, steve.getLevel());

        server.output.clear();
        // Bare /tvosdb from the player and from the console must print a single line between them.
        server.dispatch(steve, "/tvosdb");
        server.dispatch(server.getConsoleSender(), "/tvosdb");
        assertEquals(1, server.output.size());
    }

    @Test
    public void playerStateComesBackFromTheFile() throws Exception {
        enable();
        Player steve = server.join("Steve", false);
        ticks(20);
        // Every value set from here on must survive quit and rejoin: the quit writes the file,
        // thirst is then edited straight in the YAML, and the rejoin's sync at tick 20 loads it
        // all back.
        steve.setHealth(19.5);
        steve.setFoodLevel(17);
        steve.teleport(new Location(server.getWorld("world"), 10.5, 70, -3, 90, 10));
        ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
        LeatherArmorMeta leather = (LeatherArmorMeta) helmet.getItemMeta();
        leather.setColor(Color.fromRGB(10, 20, 30));
        helmet.setItemMeta(leather);
        steve.getInventory().setHelmet(helmet);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("\u00a7bBlade");
        meta.setLore(Arrays.asList("\u00a77Very sharp"));
        meta.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
        sword.setItemMeta(meta);
        steve.getInventory().addItem(sword);
        // A skull with damage value 2 checks that the damage value is kept.
        steve.getInventory().addItem(new ItemStack(Material.SKULL_ITEM, 1, (short) 2, (byte) 0));
        PlayerManager.getManagedPlayer(steve).setSkills("MINING");
        server.quit("Steve");
        YamlConfiguration file = userConfig(steve);
        file.set("thirst", 12);
        file.save(userFile(steve));

        Player back = server.join("Steve", false);
        ticks(20);
        assertEquals(19.5, ((CraftPlayer) back).getHealth(), 0);
        assertEquals(17, back.getFoodLevel());
        assertEquals(10.5, back.getLocation().getX(), 0);
        assertEquals(90, back.getLocation().getYaw(), 0);
        assertEquals(Color.fromRGB(10, 20, 30), ((LeatherArmorMeta) back.getInventory().getHelmet().getItemMeta()).getColor());
        // equals compares the whole stack, so the name, lore and enchantment must all come back.
        assertEquals(sword, back.getInventory().getItem(0));
        assertEquals(2, back.getInventory().getItem(1).getDurability());
        // Only two slots were filled, so slot 2 must stay empty.
        assertNull(back.getInventory().getItem(2));
        assertEquals("MINING", PlayerManager.getManagedPlayer(back).getSkills());
        assertEquals(12, (int) PlayerManager.getManagedPlayer(back).getThirst());
    }

    @Test
    public void balanceIsSavedAndRestored() throws Exception {
        enable();
        Economy economy = tvos.getHookManager().getEconomy();
        server.join("Steve", false);
        assertTrue(economy.hasAccount("Steve"));
        economy.depositPlayer("Steve", 50);
        server.quit("Steve");
        // Withdrawing after the quit empties the live balance, so only the saved 50 can bring it
        // back.
        economy.withdrawPlayer("Steve", 50);

        server.join("Steve", false);
        ticks(20);
        assertEquals(50, economy.getBalance("Steve"), 0);
    }
}
