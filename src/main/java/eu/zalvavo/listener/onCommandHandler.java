/*
 * Routes the plugin's commands to handlers kept in a map keyed by command name. The constructor
 * fills the map and binds this executor to each name, and every dispatch looks the handler up by
 * the command's name. Console senders pass only for names listed under commands.allow-console.
 */
package eu.zalvavo.listener;

import eu.zalvavo.command.onDatabaseCommand;
import eu.zalvavo.command.onMainCommand;
import eu.zalvavo.database.MConfig;
import eu.zalvavo.database.SConfig;
import eu.zalvavo.interfaces.ICommand;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.object.Replacer;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class onCommandHandler implements CommandExecutor{

    HashMap<String, ICommand> commands;
    Tvos main;
    FileConfiguration messages;
    FileConfiguration system;

    public onCommandHandler(Tvos t){
        this.main = t;
        this.messages = MConfig.getConfig();
        this.system = SConfig.getConfig();
        commands = new HashMap<String, ICommand>();
        loadCommands();
    }

    private void registerCommands(){
        for(String cmd : commands.keySet()){
            main.getCommand(cmd).setExecutor(this);
        }
    }

    /**
     * The map must be filled before registerCommands runs, since registration binds only the keys
     * present. Each key must be a command declared by the plugin for getCommand to find it.
     */
    private void loadCommands(){
        commands.put("tvos", new onMainCommand());
        commands.put("tvosdb", new onDatabaseCommand());
        registerCommands();
    }

    /**
     * Joins the names with a comma and space, then cuts the last two characters, so two names give
     * "tvos, tvosdb" in map order.
     */
    public String commandsList(){
        String cmds = "";
        for(String c : commands.keySet()){
            cmds = cmds + c + ", ";
        }
        return cmds.substring(0, cmds.length() - 2);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {

        if(!(sender instanceof Player)){
            if(!containsList(cmd)){
                sender.sendMessage(Replacer.replaceColorsWithPlayer(messages.getString("english.ERROR_CONSOLE"), ""));
                return false;
            }
        }

        commands.get(cmd.getName()).onCommand(sender, args, main);

        return true;
    }

    /**
     * The command name is matched against each allow-console entry, ignoring case.
     */
    public boolean containsList(Command cmd){
        for(String s : system.getStringList("commands.allow-console")){
            if(cmd.getName().equalsIgnoreCase(s)){
                return true;
            }
        }
        return false;
    }


}
