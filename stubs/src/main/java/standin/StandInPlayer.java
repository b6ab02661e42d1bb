/* Stand-in for a server's player, written for this project: what it is sent and shown is printed. */
package standin;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInMob implements Player {
    private final StandInServer server;
    private final boolean op;
    private final StandInInventory inventory = new StandInInventory();

    public StandInPlayer(StandInServer server, String name, boolean op) {
        super(name);
        this.server = server;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + getName() + "] " + message);
    }

    /** The plugin's permissions default to op. */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("[" + getName() + "] particles: " + count + " " + particle + " at " + location);
    }
}
