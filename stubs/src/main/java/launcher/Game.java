// Stand-in for the integrated game's world side, as the launcher drives it (for now a placeholder state).
package launcher;

import java.util.ArrayList;
import java.util.List;

public final class Game {
    private boolean joined;
    private long ticks;
    private double x = 0.5;
    private double y = 65;
    private double z = 0.5;
    private float health = 20;
    private float maxHealth = 20;
    private int food = 20;
    private final List<String> effects = new ArrayList<>();
    private final List<String> inventory = new ArrayList<>();
    private final List<String> entities = new ArrayList<>();

    /** Starts the world; the player joins. */
    public void join() {
        if (joined) {
            throw new Launcher.ActionError("already in the world");
        }
        joined = true;
        System.out.println("World started: overworld, flat ground");
        System.out.println("Player joined at " + x + " " + y + " " + z);
    }

    /** Runs count server ticks. */
    public void tick(int count) {
        requireWorld();
        if (count < 0) {
            throw new Launcher.ActionError("tick count must not be negative");
        }
        ticks += count;
        System.out.println("Ran " + count + " ticks (tick " + ticks + ")");
    }

    /** Prints the player's position, health, food, effects, inventory and the nearby entities. */
    public void status() {
        requireWorld();
        System.out.println("Tick: " + ticks);
        System.out.println("Position: " + x + " " + y + " " + z);
        System.out.println("Health: " + health + "/" + maxHealth);
        System.out.println("Food: " + food);
        System.out.println("Effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        System.out.println("Inventory: " + (inventory.isEmpty() ? "empty" : String.join(", ", inventory)));
        System.out.println("Nearby entities: " + (entities.isEmpty() ? "none" : String.join(", ", entities)));
    }

    private void requireWorld() {
        if (!joined) {
            throw new Launcher.ActionError("not in a world yet: use join");
        }
    }
}
