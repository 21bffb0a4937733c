/*
 * Main plugin class: on enable it loads the config files, creates the managers, registers
 * listeners, records enabled worlds, sets up the database and binds commands, in that order.
 * Config objects come first because the listeners and the command handler read SConfig.getConfig()
 * in their constructors. Player and world maps are static and shared with the listeners through
 * getters. On disable the static instance holder is cleared and the joined-player map is reset.
 */
package eu.zalvavo.main;

import eu.zalvavo.database.Database;
import eu.zalvavo.database.LConfig;
import eu.zalvavo.database.MConfig;
import eu.zalvavo.database.SConfig;
import eu.zalvavo.database.SKConfig;
import eu.zalvavo.listener.onAuthmeReloadedEvent;
import eu.zalvavo.listener.onCommandHandler;
import eu.zalvavo.listener.onEntityDeath;
import eu.zalvavo.listener.onInteract;
import eu.zalvavo.listener.onJoin;
import eu.zalvavo.listener.onKick;
import eu.zalvavo.listener.onQuit;
import eu.zalvavo.manager.DatabaseManager;
import eu.zalvavo.manager.FormatManager;
import eu.zalvavo.manager.HookManager;
import eu.zalvavo.manager.PlayerManager;
import eu.zalvavo.object.CommandHandlers;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Tvos extends JavaPlugin {

    /**
     * Keyed by world name from Loader.enabled-worlds; a name with no loaded world maps to null.
     */
    public static HashMap<String, World> enabledWorlds = new HashMap<String, World>();
    /**
     * Keyed by player name; the quit and kick listeners remove entries.
     */
    public static HashMap<String, PlayerManager> joinedPlayers = new HashMap<String, PlayerManager>();

    private static final Logger log = Logger.getLogger("Minecraft");
    
    PluginManager pm;
    HookManager hookManager;
    FileConfiguration system;
    
    /**
     * True only when MySQL.type equals sql, ignoring case.
     */
    public boolean mysql;
    String type;
    String host;
    Integer port;
    String name;
    String user;
    String pass;
    
    public CommandHandlers cmdHandlers;
    public FormatManager format;
    
    public Database db;
    
    DatabaseManager dbm;
    
    /**
     * The instance and static variants both write to the server console sender.
     */
    public void log(String message){
        getServer().getConsoleSender().sendMessage(message);
    }
    
    public static void logS(String message){
        Bukkit.getServer().getConsoleSender().sendMessage(message);
    }

    public void onEnable(){
        
        pm = Bukkit.getPluginManager();
        
        initConfigs();

        initManagers();

        registerEvents();

        enableWorlds();

        database();
        // database() can disable the plugin when no connection is made. Stopping here keeps
        // commands from being bound and temp files from being deleted.
        if(!isEnabled()) return;
        
        // The handler binds itself as executor in its constructor, so the instance needs no
        // reference here.
        new onCommandHandler(this);

        // Deletes each file in the users folder inside the data folder. listFiles gives null when
        // the folder is missing, which the check skips.
        if(system.getBoolean("MySQL.delete-temp-files")){
            File usersFolder = new File(getDataFolder()+"/users/");
            File[] files = usersFolder.listFiles();
            if(files != null){
                for(File file : files){
                    file.delete();
                }
            }
        }
        
    }
    
    public void onDisable(){

        // Passing null clears the static instance held by Manager.
        new Manager(null);
        
        resetPlayers();
        
    }
    
    private void initManagers(){
        // Manager gets the instance before the other managers are built.
        new Manager(this);
        hookManager = new HookManager(this);
        dbm = new DatabaseManager(this);
        cmdHandlers = new CommandHandlers(this);
        format = new FormatManager(this);
    }
    
    private void registerEvents(){
        pm.registerEvents(new onJoin(this), this);
        pm.registerEvents(new onQuit(this), this);
        pm.registerEvents(new onKick(this), this);
        pm.registerEvents(new onInteract(this), this);
        pm.registerEvents(new onEntityDeath(this), this);
        
        // The AuthMe login listener is added only when the hook is on; it reads
        // Hooks.authme-reloaded-ticks for its retry delay.
        if(system.getBoolean("Hooks.authme-reloaded") == true){
            pm.registerEvents(new onAuthmeReloadedEvent(this), this);
        }
    }

    private void initConfigs(){
        // Each config class is constructed before its static getConfig is read.
        new SConfig(this);
        system = SConfig.getConfig();
        new MConfig(this);
        new LConfig(this);
        new SKConfig(this);
    }
    
    private void database(){
        
        type = system.getString("MySQL.type");
        host = system.getString("MySQL.host");
        // getInt gives 0 when MySQL.port is missing.
        port = system.getInt("MySQL.port");
        name = system.getString("MySQL.name");
        user = system.getString("MySQL.user");
        pass = system.getString("MySQL.password");

        if(type.equalsIgnoreCase("sql")){
            mysql = true;
        }else{
            mysql = false;
        }
        
        if(mysql){
            db = new Database(host, port, name, user, pass);
            // The connection is checked before the table is created. Disables the plugin only when
            // there is no connection and the config asks for it.
            if(db.getConnection() == null && system.getBoolean("MySQL.disable-plugin-if-mysql-not") == true){
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
            // The table is created only if absent, so restarts keep existing data.
            db.executeQuery("CREATE TABLE IF NOT EXISTS tvos (uuid TEXT NOT NULL ,thirst INT NOT NULL ,health DOUBLE NOT NULL ,level INT NOT NULL ,exp FLOAT NOT NULL ,exauth FLOAT NOT NULL ,food INT NOT NULL ,saturation FLOAT NOT NULL ,firetick INT NOT NULL ,falldistance FLOAT NOT NULL ,location TEXT NOT NULL ,skills TEXT NOT NULL ,money DOUBLE NOT NULL ,tokens INT NOT NULL ,armor TEXT NOT NULL ,inventory TEXT NOT NULL,finallevel INT NOT NULL,language TEXT NOT NULL)");
        }
        
    }
    
    private void resetPlayers(){
        // Empties the joined players, then calls getManagedPlayer for each online player.
        joinedPlayers.clear();
        for(Player player : Bukkit.getOnlinePlayers()){
            PlayerManager.getManagedPlayer(player);
        }
    }
    
    public HashMap<String, PlayerManager> getJoinedPlayers(){
        return joinedPlayers;
    }

    public HookManager getHookManager(){
        return hookManager;
    }
    
    private void enableWorlds(){
        // Cleared first so a reload does not keep worlds removed from the list; duplicate names
        // are skipped.
        enabledWorlds.clear();
        for(String s : SConfig.getConfig().getStringList("Loader.enabled-worlds")){
            if(!enabledWorlds.containsKey(s)){
                enabledWorlds.put(s, Bukkit.getWorld(s));
            }
        }
    }
    
    public HashMap<String, World> getEnabledWorlds(){
        return enabledWorlds;
    }
    
    public DatabaseManager getDBM(){
        return dbm;
    }
}
