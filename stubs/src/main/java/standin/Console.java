// The stand-in server's console: starts a stand-in Server with the stand-in plug-ins that the command line
// names (Vault, AuthMe, MobArena), loads the plug-in from plugin.yml, then reads lines until "stop":
//   join <name> [op] | quit <name> | kick <name> | login <name> | kill <entity> | wait <ticks>
//   /<command> <args> (from the console) | <name> /<command> <args> (from a player)
package standin;

import com.garbagemule.MobArena.MobArena;

import fr.xephi.authme.AuthMe;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String name : args) {
            // Any name other than the three exact names gives null and is only reported.
            JavaPlugin standIn = name.equals("Vault") ? new Vault() : name.equals("AuthMe") ? new AuthMe()
                    : name.equals("MobArena") ? new MobArena() : null;
            if (standIn == null) {
                server.print("No stand-in plug-in named " + name);
            } else {
                server.enable(standIn, name, Collections.<String>emptySet());
            }
        }
        JavaPlugin plugin = server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input or at a line that is "stop" once trimmed.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +");
            // A RuntimeException from one line is printed with that line, and reading goes on; for
            // example, "kill zombiee" fails in EntityType.valueOf.
            try {
                run(server, line.trim(), words);
            } catch (RuntimeException ex) {
                server.print(line + ": " + ex.getMessage());
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private static void run(Server server, String line, String[] words) {
        // An empty trimmed line still splits into one empty word, so words[0] is safe to read
        // here.
        String command = words[0];
        if (line.isEmpty()) {
            return;
        } else if (line.startsWith("/")) {
            server.dispatch(server.getConsoleSender(), line);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            // The player's name is cut off and the rest goes on with its leading space: "alice
            // /spawn now" dispatches " /spawn now" as alice.
            server.dispatch(player(server, command), line.substring(command.length()));
        } else if (command.equals("join") && words.length > 1) {
            // The player is an op only if the third word is exactly "op".
            server.join(words[1], words.length > 2 && words[2].equals("op"));
        } else if (command.equals("quit") && words.length > 1) {
            server.quit(words[1]);
        } else if (command.equals("kick") && words.length > 1) {
            server.kick(words[1]);
        } else if (command.equals("login") && words.length > 1) {
            AuthMe authMe = (AuthMe) server.getPluginManager().getPlugin("AuthMe");
            if (authMe == null) {
                server.print("AuthMe is not loaded");
            } else {
                authMe.login(player(server, words[1]));
            }
        } else if (command.equals("kill") && words.length > 1) {
            server.kill(EntityType.valueOf(words[1].toUpperCase()));
        } else if (command.equals("wait") && words.length > 1) {
            // Ticks run before the next line is read, so "wait 20" runs every task due within
            // those 20 ticks.
            server.getScheduler().runTicks(Long.parseLong(words[1]));
        } else {
            server.print("Unknown line: " + line);
        }
    }

    /**
     * An offline name throws, and main's loop prints that message.
     */
    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }
}
