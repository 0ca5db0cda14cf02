/*
 * Tests the two status changes from the main window. Montar moves a pending row to EM PROGRESSO
 * with the chosen employee. Concluir moves an in-progress row to CONCLUIDO with a date and a
 * value. Each is first cancelled or rejected, and MONTAGEM is queried directly after every step.
 */
package bridarix;

import static org.assertj.core.api.Assertions.assertThat;

import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** Montar assigns an employee (EM PROGRESSO); Concluir takes date and value (CONCLUIDO). */
public class MontarConcluirTest extends TesteBase {

    @Test
    public void montarPoeEmProgressoComOMontadorEscolhido() throws Exception {
        int cod = montagem(1, "JOSÉ DA SILVA", "1001", 1);
        abrir();
        marcar(cod);
        clicar("Montar");
        WindowFinder.findDialog(Montar.class).withTimeout(10000).using(robot).button(JButtonMatcher.withText("Cancelar")).click();
        // Cancelling Montar leaves the row pending (STATUS 1).
        assertThat(consulta("SELECT STATUS FROM MONTAGEM")).isEqualTo("1\n");

        marcar(cod);
        clicar("Montar");
        DialogFixture d = WindowFinder.findDialog(Montar.class).withTimeout(10000).using(robot);
        d.button(JButtonMatcher.withText("OK")).click();
        mensagem("Selecione um montador!");
        // The employee is chosen by clicking the cell with the name; the row that is written must
        // carry FUNCOD 11 and a non-null PRVDAT.
        d.table().cell("PAULO OLIVEIRA").click();
        d.button(JButtonMatcher.withText("OK")).click();
        mensagem("Montagem do objeto agendada!");
        assertThat(consulta("SELECT STATUS, FUNCOD, FUNDES FROM MONTAGEM WHERE PRVDAT IS NOT NULL")).isEqualTo("0|11|PAULO OLIVEIRA\n");
    }

    @Test
    public void concluirPoeConcluidoComDataEValor() throws Exception {
        int cod = montagem(0, "JOSÉ DA SILVA", "1001", 1);
        abrir();
        marcar(cod);
        clicar("Concluir");
        DialogFixture d = WindowFinder.findDialog(Concluir.class).withTimeout(10000).using(robot);
        // Only the value is typed and field 0 keeps what the dialog shows; the check below expects
        // nothing written: STATUS stays 0 and MTGVAL null.
        campo(d, 1).setText("150,50");
        d.button(JButtonMatcher.withText("OK")).click();
        assertThat(consulta("SELECT STATUS, MTGVAL FROM MONTAGEM")).isEqualTo("0|null\n");

        marcar(cod);
        clicar("Concluir");
        d = WindowFinder.findDialog(Concluir.class).withTimeout(10000).using(robot);
        // Date typed as day/month/year with time; "abc" is refused, and the comma-decimal "150,50"
        // is stored as 150.50.
        campo(d, 0).setText("05/12/2026 14:30:00");
        campo(d, 1).setText("abc");
        d.button(JButtonMatcher.withText("OK")).click();
        mensagem("Valor inválido!");
        campo(d, 1).setText("150,50");
        d.button(JButtonMatcher.withText("OK")).click();
        mensagem("Registro Efetuado com Sucesso");
        assertThat(consulta("SELECT STATUS, MTGDAT, MTGVAL FROM MONTAGEM")).isEqualTo("2|2026-12-05 14:30:00.0|150.50\n");

        marcar(cod);
        clicar("Gerar PDF");
        mensagem("PDF Gerado");
        // The PDF total reflects the stored value, printed as 150.5.
        assertThat(PdfTextExtractor.getTextFromPage(new PdfReader("pdf/" + cod + ".pdf"), 1)).contains("TOTAL: R$ 150.5");
    }
}
