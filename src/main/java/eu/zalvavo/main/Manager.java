/*
 * Static holder of the plugin instance, set on enable and cleared on disable.
 */
package eu.zalvavo.main;

public class Manager {
    
    private static Tvos instance;
    
    public Manager(Tvos tvos){
        instance = tvos;
    }
    
    public static Tvos getInstance(){
        return instance;
    }
    
}
