/*
 * Shared setup and helpers for the GUI tests. preparar writes cfg.txt from CFG, opens its own
 * connection and empties MONTAGEM_PRODUTO, then MONTAGEM. It also creates a robot over a fresh AWT
 * hierarchy, and fechar releases both. Tests seed rows with montagem, start the program with
 * abrir, and drive it with clicar, marcar, campo and mensagem. They read results through tabela
 * and consulta.
 */
package bridarix;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.AbstractWindowFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as a user does (PainelControle.main with cfg.txt in the working directory)
 * on the databases that bancos.sh creates, with MONTAGEM emptied before each test.
 */
public abstract class TesteBase {

    /**
     * Same key=value lines the settings dialog saves, as InicioTest checks.
     */
    static final String CFG = "servidor=localhost\nmontagem=/var/lib/firebird/3.0/data/montagem.fdb\n"
            + "syspdv=/var/lib/firebird/3.0/data/syspdv.fdb\nusuario=MONTAGEM\nsenha=montagem\n";
    protected Robot robot;
    protected FrameFixture janela;
    /**
     * The test's own connection, separate from the one the program opens.
     */
    protected Connection banco;

    @Before
    public void preparar() throws Exception {
        Files.write(Paths.get("cfg.txt"), CFG.getBytes());
        banco = new ConnectMont().Connect();
        // Product rows go first so none is left pointing at a deleted MTGCOD.
        banco.createStatement().execute("DELETE FROM MONTAGEM_PRODUTO");
        banco.createStatement().execute("DELETE FROM MONTAGEM");
        // A new AWT hierarchy makes the robot see only windows opened from here on, so frames from
        // earlier tests are not matched.
        robot = BasicRobot.robotWithNewAwtHierarchy();
    }

    @After
    public void fechar() throws Exception {
        // Releases the robot and the windows it tracked before the connection closes.
        robot.cleanUp();
        banco.close();
    }

    protected FrameFixture abrir() {
        PainelControle.main(new String[0]);
        janela = WindowFinder.findFrame(PainelControle.class).withTimeout(10000).using(robot);
        // Lets the window finish its first loading before the test reads it.
        robot.waitForIdle();
        return janela;
    }

    /** Inserts an assembly of client 1 (cupom 100, caixa 1) with its products (code, quantity). */
    protected int montagem(int status, String clides, Object... produtos) throws Exception {
        // Every row gets TRNSEQ 100, CXANUM 1, CLICOD 1 and the same date; RETURNING MTGCOD makes
        // executeQuery yield the generated code.
        PreparedStatement stm = banco.prepareStatement("INSERT INTO MONTAGEM (TRNSEQ, CXANUM, CLICOD, CLIDES, STATUS, TRNDAT, FUNCOD, FUNDES)"
                + " VALUES ('100', '1', '1', ?, ?, '2026-12-01', ?, ?) RETURNING MTGCOD");
        stm.setString(1, clides);
        stm.setInt(2, status);
        // Pending rows (status 1) get no employee; any other status gets code 10, CARLOS MONTADOR.
        stm.setString(3, status == 1 ? null : "10");
        stm.setString(4, status == 1 ? null : "CARLOS MONTADOR");
        ResultSet r = stm.executeQuery();
        r.next();
        int mtgcod = r.getInt(1);
        r.close();
        // produtos is read in pairs, a String code and then an Integer quantity; ("1001", 1,
        // "1003", 2) adds two rows for this MTGCOD.
        for (int i = 0; i < produtos.length; i += 2) {
            stm = banco.prepareStatement("INSERT INTO MONTAGEM_PRODUTO VALUES (?, ?, ?, ?)");
            stm.setInt(1, mtgcod);
            stm.setString(2, (String) produtos[i]);
            stm.setString(3, "PRODUTO " + produtos[i]);
            stm.setInt(4, (Integer) produtos[i + 1]);
            stm.executeUpdate();
        }
        return mtgcod;
    }

    /**
     * Each row becomes its columns joined by "|" and ended by "\n", with SQL NULL appended as
     * "null": "1|1|1|null|null\n". An empty result gives "".
     */
    protected String consulta(String sql) throws Exception {
        ResultSet r = banco.createStatement().executeQuery(sql);
        StringBuilder linhas = new StringBuilder();
        while (r.next()) {
            for (int c = 1; c <= r.getMetaData().getColumnCount(); c++) {
                linhas.append(r.getString(c)).append(c < r.getMetaData().getColumnCount() ? "|" : "\n");
            }
        }
        return linhas.toString();
    }

    /** The main list (11 columns) or the product list (3 columns). */
    protected JTableFixture tabela(int colunas) {
        // Tables are told apart only by column count; the lookup fails unless exactly one matches.
        return janela.table(new GenericTypeMatcher<JTable>(JTable.class) {
            protected boolean isMatching(JTable t) {
                return t.getColumnCount() == colunas;
            }
        });
    }

    protected void clicar(String botao) {
        janela.button(JButtonMatcher.withText(botao)).click();
    }

    /** Ticks the row whose Código column is mtgcod, as a user clicks it. */
    protected void marcar(int mtgcod) {
        JTableFixture t = tabela(11);
        for (int r = 0; r < t.rowCount(); r++) {
            // Column 3 holds the code; the click lands on the client cell (column 4) of that row.
            // If no row matches, an AssertionError is thrown.
            if (t.valueAt(TableCell.row(r).column(3)).equals(String.valueOf(mtgcod))) {
                t.cell(TableCell.row(r).column(4)).click();
                return;
            }
        }
        throw new AssertionError("montagem " + mtgcod + " fora da lista");
    }

    /** The n-th text field of a window, reading its fields row by row, left to right. */
    protected JTextComponentFixture campo(AbstractWindowFixture<?, ?, ?> janela, int n) {
        // Only editable text components count, so read-only fields do not shift the indices.
        List<JTextComponent> campos = new ArrayList<>(robot.finder().findAll(janela.target(), new GenericTypeMatcher<JTextComponent>(JTextComponent.class) {
            protected boolean isMatching(JTextComponent c) {
                return c.isEditable();
            }
        }));
        // Sorted by screen y and then x, so index 0 is the top-left field.
        campos.sort(Comparator.comparing((JTextComponent c) -> c.getLocationOnScreen().y).thenComparing(c -> c.getLocationOnScreen().x));
        // Clicking focuses the field before the caller types; an n past the last field throws
        // IndexOutOfBoundsException.
        return new JTextComponentFixture(robot, campos.get(n)).click();
    }

    /** Waits for the message box, checks its text and presses OK. */
    protected void mensagem(String texto) {
        // Waits up to ten seconds for the option pane; a different message fails the test.
        JOptionPaneFinder.findOptionPane().withTimeout(10000).using(robot).requireMessage(texto).okButton().click();
    }
}
