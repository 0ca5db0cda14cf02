/*
 * Tests how Procurar narrows the main list and how Excluir deletes only after confirmation.
 * montagem() gives every row cupom 100. A name search therefore picks by client, while cupom "10"
 * must match nothing.
 */
package bridarix;

import static org.assertj.core.api.Assertions.assertThat;

import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.Test;

/** Procurar shows only the assemblies found; Excluir deletes the ticked one once confirmed. */
public class ProcurarExcluirTest extends TesteBase {

    private DialogFixture procurar() {
        clicar("Procurar");
        return WindowFinder.findDialog(Procurar.class).withTimeout(10000).using(robot);
    }

    @Test
    public void procurarPorCupomOuParteDoNome() throws Exception {
        int pendente = montagem(1, "JOSÉ DA SILVA");
        int concluido = montagem(2, "JOSÉ DA SILVA");
        montagem(1, "MARIA SOUZA");
        abrir();
        DialogFixture d = procurar();
        d.button(JButtonMatcher.withText("Procurar")).click();
        // Pressing Procurar with both fields empty only shows the warning.
        mensagem("Informe o Cupom ou o nome do Cliente!");
        // Lower-case "silva" must match both JOSÉ DA SILVA rows; the pending one is listed before
        // the concluded one.
        campo(d, 1).setText("silva");
        d.button(JButtonMatcher.withText("Procurar")).click();
        JTableFixture t = tabela(11);
        t.requireRowCount(2);
        assertThat(t.valueAt(TableCell.row(0).column(3))).isEqualTo("" + pendente);
        assertThat(t.valueAt(TableCell.row(1).column(3))).isEqualTo("" + concluido);

        // Atualizar brings back the full list of three.
        clicar("Atualizar");
        t.requireRowCount(3);

        d = procurar();
        // "10" is only a prefix of cupom 100, so no row matches and the list empties.
        campo(d, 0).setText("10");
        d.button(JButtonMatcher.withText("Procurar")).click();
        t.requireRowCount(0);
    }

    @Test
    public void excluirApagaMontagemEProdutosSoAposConfirmar() throws Exception {
        int cod = montagem(1, "JOSÉ DA SILVA", "1001", 1);
        int outra = montagem(1, "MARIA SOUZA", "1002", 1);
        abrir();
        marcar(cod);
        clicar("Excluir");
        WindowFinder.findDialog(Excluir.class).withTimeout(10000).using(robot).button(JButtonMatcher.withText("Não")).click();
        // Answering Não keeps both product rows.
        assertThat(consulta("SELECT COUNT(*) FROM MONTAGEM_PRODUTO")).isEqualTo("2\n");

        marcar(cod);
        clicar("Excluir");
        WindowFinder.findDialog(Excluir.class).withTimeout(10000).using(robot).button(JButtonMatcher.withText("Sim")).click();
        mensagem("Registro excluido!");
        // After Sim, only the other assembly remains in both tables, so the deleted one's products
        // went with it.
        assertThat(consulta("SELECT MTGCOD FROM MONTAGEM")).isEqualTo(outra + "\n");
        assertThat(consulta("SELECT MTGCOD FROM MONTAGEM_PRODUTO")).isEqualTo(outra + "\n");
        tabela(11).requireRowCount(1);
    }
}
