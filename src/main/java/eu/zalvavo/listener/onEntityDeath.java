/*
 * Adds configured loot when a living entity dies, using the loot section named after the
 * lowercased entity type. The section must exist and be enabled. It can clear the default drops
 * first; then its item string is turned into stacks that are added to the drops. When
 * random-ammount is present, each non-skull stack's amount is shifted up or down by
 * random-ammount-amp and kept within 1 to 64.
 */
package eu.zalvavo.listener;

import eu.zalvavo.builder.ItemBuilder;
import eu.zalvavo.database.LConfig;
import eu.zalvavo.main.Tvos;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class onEntityDeath implements Listener {
    
    Tvos main;
    FileConfiguration loot;
    
    public onEntityDeath(Tvos t){
        this.main = t;
        this.loot = LConfig.getConfig();
    }
    
    @EventHandler
    public void onDeath(EntityDeathEvent e){
        
        Entity entity = e.getEntity();
        
        // The lowercased type name is the top-level key of the entity's loot section.
        String eName = entity.getType().getName().toLowerCase();
        
        if(entity instanceof LivingEntity){
            if(loot.contains(eName)){
                if(loot.getBoolean(eName+".enabled")){
                    
                    // Clearing happens before the configured items are added, so destroy-other
                    // removes only the entity's own drops.
                    if(loot.getBoolean(eName+".destroy-other")){
                        e.getDrops().clear();
                    }
                    
                    if(loot.getString(eName+".item") != null){
                        
                        List<ItemStack> items = ItemBuilder.getListOfStacks(loot.getString(eName+".item"));
                        
                        for(ItemStack item : items){
                            // Only the presence of the random-ammount key is checked, not its
                            // value. The shift size comes from random-ammount-amp, which reads as
                            // 0 when absent.
                            if(loot.contains(eName+".random-ammount")){
                                
                                Random random = new Random();
                                int amplifier = loot.getInt(eName+".random-ammount-amp");
                                int amount = item.getAmount();
                                
                                // A skull is added unchanged, and the list goes on with the next
                                // item.
                                if(item.getType() == Material.SKULL_ITEM){
                                    e.getDrops().add(item);
                                    continue;
                                }
                                
                                // Adding and subtracting have equal odds: a stack of 3 with
                                // amplifier 5 becomes 8, or -2, which the floor below raises to 1.
                                if(random.nextBoolean()){
                                    amount = (item.getAmount()+amplifier);
                                }else{
                                    amount = (item.getAmount()-amplifier);
                                }
                                
                                if(amount < 1){
                                    amount = 1;
                                }
                                // Caps at 64, so 62 plus 5 gives 64.
                                if(amount > 64){
                                    amount = 64;
                                }
                                
                                item.setAmount(amount);
                                
                            }
                            
                            e.getDrops().add(item);
                            
                        }
                    } 
                }
            }
        }
        
    }
}
