/*
 * Tests of start-up and the main window. The first run builds cfg.txt from the settings dialog,
 * while a cancelled or wrong configuration must open no window. The "." button replaces the
 * window. Other tests cover list colour, filters and the 50-row cap, button states for a ticked
 * row, and the PDF. config fills the Config dialog's five fields in screen order with the values
 * CFG holds. It leaves the choice of button to the caller.
 */
package bridarix;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JCheckBox;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** Start, settings, list, products of the ticked row and the PDF. */
public class InicioTest extends TesteBase {

    private DialogFixture config(String bancoMontagem) {
        DialogFixture cfg = WindowFinder.findDialog(Config.class).withTimeout(10000).using(robot);
        campo(cfg, 0).setText("localhost");
        campo(cfg, 1).setText(bancoMontagem);
        campo(cfg, 2).setText("/var/lib/firebird/3.0/data/syspdv.fdb");
        campo(cfg, 3).setText("MONTAGEM");
        campo(cfg, 4).setText("montagem");
        return cfg;
    }

    private void filtro(String texto) {
        // Matches the checkbox whose label equals texto exactly; each click toggles that filter.
        janela.checkBox(new GenericTypeMatcher<JCheckBox>(JCheckBox.class) {
            protected boolean isMatching(JCheckBox c) {
                return texto.equals(c.getText());
            }
        }).click();
    }

    @Test
    public void primeiroInicioPedeConfiguracaoEAbreJanela() throws Exception {
        // Removing the cfg.txt that preparar wrote makes main behave as a first run and show
        // Config.
        Files.delete(Paths.get("cfg.txt"));
        PainelControle.main(new String[0]);
        config("/var/lib/firebird/3.0/data/montagem.fdb").button(JButtonMatcher.withText("OK")).click();
        janela = WindowFinder.findFrame(PainelControle.class).withTimeout(10000).using(robot);
        janela.requireVisible();
        // The saved file is read as ISO-8859-1 and must carry the user and password typed.
        assertThat(new String(Files.readAllBytes(Paths.get("cfg.txt")), "ISO-8859-1")).contains("usuario=MONTAGEM", "senha=montagem");
    }

    @Test
    public void inicioCanceladoOuComBancoErrado() throws Exception {
        Files.delete(Paths.get("cfg.txt"));
        PainelControle.main(new String[0]);
        // A cancelled first configuration must not create cfg.txt.
        config("").button(JButtonMatcher.withText("Cancelar")).click();
        robot.waitForIdle();
        assertThat(Paths.get("cfg.txt")).doesNotExist();

        PainelControle.main(new String[0]);
        // A montagem path that does not exist yields the connection error, and the assertion below
        // requires that no main window be showing.
        config("/var/lib/firebird/3.0/data/nenhum.fdb").button(JButtonMatcher.withText("OK")).click();
        mensagem("Error: Não foi possivel se conectar ao banco!");
        assertThat(robot.finder().findAll(new GenericTypeMatcher<PainelControle>(PainelControle.class) {
            protected boolean isMatching(PainelControle f) {
                return f.isShowing();
            }
        })).isEmpty();

        // An existing cfg.txt with a bad montagem path must still lead to Config, and correcting
        // it opens the window.
        Files.write(Paths.get("cfg.txt"), CFG.replace("montagem.fdb", "nenhum.fdb").getBytes());
        PainelControle.main(new String[0]);
        config("/var/lib/firebird/3.0/data/montagem.fdb").button(JButtonMatcher.withText("OK")).click();
        WindowFinder.findFrame(PainelControle.class).withTimeout(10000).using(robot).requireVisible();
    }

    @Test
    public void botaoPontoReconfiguraEAbreNovaJanela() throws Exception {
        montagem(1, "JOSÉ DA SILVA");
        PainelControle antiga = (PainelControle) abrir().target();
        clicar(".");
        config("/var/lib/firebird/3.0/data/montagem.fdb").button(JButtonMatcher.withText("OK")).click();
        // The new frame must be a different instance from antiga and be showing.
        janela = WindowFinder.findFrame(new GenericTypeMatcher<PainelControle>(PainelControle.class) {
            protected boolean isMatching(PainelControle f) {
                return f != antiga && f.isShowing();
            }
        }).withTimeout(10000).using(robot);
        robot.waitForIdle();
        // The old window has been disposed, not just hidden.
        assertThat(antiga.isDisplayable()).isFalse();
        tabela(11).requireRowCount(1);
    }

    @Test
    public void listaColoridaFiltradaELimitadaA50() throws Exception {
        // Rows are inserted as statuses 2, 1, 0 but are expected listed 0, 1, 2: EM PROGRESSO in
        // red, PENDENTE in black and CONCLUIDO in dark green (0,100,0).
        int concluido = montagem(2, "C");
        int pendente = montagem(1, "B");
        int progresso = montagem(0, "A");
        abrir();
        JTableFixture t = tabela(11);
        t.requireRowCount(3);
        assertThat(t.valueAt(TableCell.row(0).column(3))).isEqualTo("" + progresso);
        t.cell(TableCell.row(0).column(4)).foreground().requireEqualTo(Color.RED);
        assertThat(t.valueAt(TableCell.row(1).column(3))).isEqualTo("" + pendente);
        t.cell(TableCell.row(1).column(4)).foreground().requireEqualTo(Color.BLACK);
        assertThat(t.valueAt(TableCell.row(2).column(3))).isEqualTo("" + concluido);
        t.cell(TableCell.row(2).column(5)).foreground().requireEqualTo(new Color(0, 100, 0));

        // Switching off PENDENTES and CONCLUIDOS leaves only the in-progress row.
        filtro("PENDENTES");
        filtro("CONCLUIDOS");
        t.requireRowCount(1);
        assertThat(t.valueAt(TableCell.row(0).column(5))).isEqualTo("EM PROGRESSO");

        // With the filters still off, 1 + 50 = 51 in-progress rows exist, but after Atualizar only
        // 50 are listed.
        for (int i = 0; i < 50; i++) {
            montagem(0, "D");
        }
        clicar("Atualizar");
        t.requireRowCount(50);
    }

    @Test
    public void marcarLinhaMostraProdutosEHabilitaBotoes() throws Exception {
        // Products are code/quantity pairs; montagem() names each "PRODUTO <code>".
        int pendente = montagem(1, "JOSÉ DA SILVA", "1001", 1, "1003", 2);
        int concluido = montagem(2, "MARIA SOUZA", "1002", 1);
        abrir();
        marcar(pendente);
        tabela(3).requireContents(new String[][]{{"1001", "PRODUTO 1001", "1"}, {"1003", "PRODUTO 1003", "2"}});
        // A pending row allows Montar and Excluir but not Concluir or Gerar PDF.
        janela.button(JButtonMatcher.withText("Montar")).requireEnabled();
        janela.button(JButtonMatcher.withText("Excluir")).requireEnabled();
        janela.button(JButtonMatcher.withText("Concluir")).requireDisabled();
        janela.button(JButtonMatcher.withText("Gerar PDF")).requireDisabled();

        marcar(concluido);
        // The pending row sorts first, and ticking the concluded one clears its tick, so only one
        // row is ticked at a time.
        tabela(11).requireCellValue(TableCell.row(0).column(0), "false");
        tabela(3).requireContents(new String[][]{{"1002", "PRODUTO 1002", "1"}});
        janela.button(JButtonMatcher.withText("Gerar PDF")).requireEnabled();
        janela.button(JButtonMatcher.withText("Montar")).requireDisabled();
        janela.button(JButtonMatcher.withText("Concluir")).requireDisabled();

        // Clicking the ticked row again unticks it, empties the product list and disables the row
        // actions.
        marcar(concluido);
        tabela(3).requireRowCount(0);
        janela.button(JButtonMatcher.withText("Excluir")).requireDisabled();
        janela.button(JButtonMatcher.withText("Gerar PDF")).requireDisabled();
    }

    @Test
    public void gerarPdfEscreveFichaDaMontagem() throws Exception {
        int cod = montagem(0, "JOSÉ DA SILVA", "1001", 1, "1003", 2);
        abrir();
        marcar(cod);
        // Firebird's attachment count is taken before and after, so the PDF run must leave no
        // extra connection open.
        String conexoes = consulta("SELECT COUNT(*) FROM MON$ATTACHMENTS");
        clicar("Gerar PDF");
        mensagem("PDF Gerado");
        assertThat(consulta("SELECT COUNT(*) FROM MON$ATTACHMENTS")).isEqualTo(conexoes);
        // The PDF goes to pdf/<cod>.pdf; the employee text matches the code 10 and name that
        // montagem() gives non-pending rows.
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader("pdf/" + cod + ".pdf"), 1);
        assertThat(texto).contains("5001", "100", "JOSÉ DA SILVA", "(11) 3456-7890", "RUA DAS FLORES, 120", "CENTRO", "SÃO PAULO",
                "ENTREGAR PELA MANHÃ", "CARLOS MONTADOR - Cod.:10", "PRODUTO 1001", "PRODUTO 1003", "TOTAL: R$", "Assinatura Cliente",
                "EU, JOSÉ DA SILVA declaro");
    }
}
