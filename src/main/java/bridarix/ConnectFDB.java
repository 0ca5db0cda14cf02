package bridarix;

/**
 * Opens the connection to the shop's sales database (CLIENTE, FUNCIONARIO, PRODUTO, PEDIDO_VENDA)
 * with the settings in cfg.txt, or returns null.
 */
public class ConnectFDB extends ConnectMont {

    public ConnectFDB() {
        // Switches the cfg.txt key to "syspdv". Server, user and password are shared with the
        // montagem connection.
        banco = "syspdv";
    }
}
