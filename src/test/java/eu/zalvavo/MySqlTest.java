package eu.zalvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.zalvavo.database.StatType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * MySQL mode against the MariaDB test database of the README (tvos, user tvos, on this machine).
 */
public class MySqlTest extends StandInServerTest {

    @Before
    public void dropTable() throws SQLException {
        try (Connection connection = connect()) {
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS tvos");
        }
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/tvos", "tvos", "tvos");
    }

    /**
     * Reads one column of the player's row as text, or null when no row holds the player's UUID;
     * the column name is joined into the SQL, and only the UUID is bound as a parameter.
     */
    private static String column(Player player, String column) throws SQLException {
        try (Connection connection = connect();
                PreparedStatement select = connection.prepareStatement("SELECT " + column + " FROM tvos WHERE uuid = ?")) {
            select.setString(1, player.getUniqueId().toString());
            ResultSet row = select.executeQuery();
            return row.next() ? row.getString(1) : null;
        }
    }

    @Test
    public void playerRowInsertedDownloadedAndUploaded() throws Exception {
        enable("MySQL.type", "sql");
        Player steve = server.join("Steve", false);
        // Twenty ticks let the join-time sync run, which inserts Steve's row with level 0.
        ticks(20);
        assertEquals("0", column(steve, "level"));

        try (Connection connection = connect();
                PreparedStatement update = connection.prepareStatement("UPDATE tvos SET health = ?, level = ? WHERE uuid = ?")) {
            update.setDouble(1, 19.5);
            update.setInt(2, 9);
            update.setString(3, steve.getUniqueId().toString());
            update.executeUpdate();
        }
        // Download must overwrite the player's health and level with the values just written into
        // the row.
        server.dispatch(server.getConsoleSender(), "/tvosdb download Steve");
        assertEquals(19.5, ((CraftPlayer) steve).getHealth(), 0);
        assertEquals(9, steve.getLevel());

        steve.setLevel(12);
        server.dispatch(server.getConsoleSender(), "/tvosdb upload Steve");
        assertEquals("12", column(steve, "level"));
    }

    @Test
    public void statsKeepQuotesAndBackslashes() throws Exception {
        enable("MySQL.type", "sql");
        Player steve = server.join("Steve", false);
        ticks(20);
        // The quote and backslash must come back unchanged, which needs the value to reach the
        // database as a bound value rather than as SQL text.
        tvos.getDBM().putStat(StatType.SKILLS, steve, "it's a \\ skill");
        assertEquals("it's a \\ skill", tvos.getDBM().getStat(StatType.SKILLS, steve));

        // With the table gone, the next write fails; the failure must be shown as an Exception
        // line, the first after the clear, not thrown.
        dropTable();
        server.output.clear();
        tvos.getDBM().putStat(StatType.LEVEL, steve, "3");
        assertTrue(server.output.get(0).startsWith("Exception: java.sql.SQLSyntaxErrorException"));
    }

    @Test
    public void pluginDisabledWhenTheDatabaseCannotBeReached() throws Exception {
        // Port 1 has no database behind it, so the connection fails during enable and the plug-in
        // ends up disabled, with the driver's communications exception in the output.
        enable("MySQL.type", "sql", "MySQL.port", 1);
        assertFalse(tvos.isEnabled());
        assertTrue(server.output.toString().contains("Exception: com.mysql.cj.jdbc.exceptions.CommunicationsException"));
    }
}
