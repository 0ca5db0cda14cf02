package bridarix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens the connection to the montagem database with the settings that Config saves in cfg.txt.
 * Returns null when it can't connect, which is what PainelControle.getCon() tests for.
 */
public class ConnectMont {
    // cfg.txt key of this connection's database path
    protected String banco = "montagem";

    public Connection Connect() {
        Properties cfg = Config.carregar();
        // For example, servidor "localhost" and montagem "/dados/montagem.fdb" give
        // jdbc:firebirdsql:localhost:/dados/montagem.fdb?encoding=UTF8. A missing key puts the
        // text "null" into the URL.
        String url = "jdbc:firebirdsql:" + cfg.getProperty("servidor") + ":" + cfg.getProperty(banco) + "?encoding=UTF8";
        try {
            return DriverManager.getConnection(url, cfg.getProperty("usuario"), cfg.getProperty("senha"));
        } catch (SQLException ex) {
            Logger.getLogger(ConnectMont.class.getName()).log(Level.SEVERE, null, ex);
            // Callers must test for null; the cause is only logged.
            return null;
        }
    }
}
