/*
 * End-to-end tests of the Cadastrar dialog, driven through the real window. One test registers a
 * sale with two products, and the other walks through every rejection without writing anything.
 * Fields are found by screen order through campo. Results are checked in the main list, the
 * product list and MONTAGEM itself.
 */
package bridarix;

import static org.assertj.core.api.Assertions.assertThat;

import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.Test;

/** Cadastrar: the Cadastro dialog writes a PENDENTE assembly with its products. */
public class CadastroTest extends TesteBase {

    private DialogFixture cadastro() {
        // Opens from the main window and waits up to ten seconds for the dialog to appear.
        clicar("Cadastrar");
        return WindowFinder.findDialog(Cadastro.class).withTimeout(10000).using(robot);
    }

    private void adicionar(DialogFixture d, String procod) {
        // Index 4 is the fifth editable field in row-by-row screen order.
        campo(d, 4).setText(procod);
        d.button(JButtonMatcher.withText("Adicionar")).click();
    }

    @Test
    public void cadastrarRegistraMontagemPendenteComProdutos() throws Exception {
        abrir();
        DialogFixture d = cadastro();
        campo(d, 0).setText("100");
        campo(d, 1).setText("1");
        campo(d, 2).setText("1");
        adicionar(d, "1001");
        // The spinner is set to 2 before the second add, so 1003 goes in with quantity 2, as the
        // expected product table shows.
        d.spinner().select(2);
        adicionar(d, "1003");
        d.button(JButtonMatcher.withText("Salvar")).click();
        mensagem("Registro Efetuado com Sucesso");

        JTableFixture t = tabela(11);
        t.requireRowCount(1);
        assertThat(t.valueAt(TableCell.row(0).column(1))).isEqualTo("100");
        assertThat(t.valueAt(TableCell.row(0).column(4))).isEqualTo("JOSÉ DA SILVA");
        assertThat(t.valueAt(TableCell.row(0).column(5))).isEqualTo("PENDENTE");
        // Ticks the new row by its code so the product table below fills.
        marcar(Integer.parseInt(t.valueAt(TableCell.row(0).column(3))));
        tabela(3).requireContents(new String[][]{{"1001", "GUARDA-ROUPA 6 PORTAS", "1"}, {"1003", "RACK PARA TV", "2"}});
        // A new record is expected with STATUS 1 (listed as PENDENTE) and no employee or value
        // yet.
        assertThat(consulta("SELECT CXANUM, CLICOD, STATUS, FUNCOD, MTGVAL FROM MONTAGEM")).isEqualTo("1|1|1|null|null\n");
    }

    @Test
    public void cadastroRecusaDadosIncompletosOuDesconhecidosSemGravar() throws Exception {
        abrir();
        DialogFixture d = cadastro();
        d.button(JButtonMatcher.withText("Salvar")).click();
        mensagem("Preencha o Cupom, o Caixa e o Cliente!");
        campo(d, 0).setText("999");
        campo(d, 1).setText("1");
        campo(d, 2).setText("9");
        d.button(JButtonMatcher.withText("Salvar")).click();
        mensagem("Cliente não encontrado!");
        campo(d, 2).setText("1");
        d.button(JButtonMatcher.withText("Salvar")).click();
        mensagem("Pedido de venda não encontrado para este Cupom e Caixa!");
        campo(d, 0).setText("100");
        d.button(JButtonMatcher.withText("Salvar")).click();
        mensagem("Adicione ao menos um produto!");
        adicionar(d, "9999");
        mensagem("Produto não encontrado!");
        adicionar(d, "1001");
        // Field 3 is cleared so the save stops at the date check.
        campo(d, 3).setText("");
        d.button(JButtonMatcher.withText("Salvar")).click();
        mensagem("Data inválida!");
        d.button(JButtonMatcher.withText("Cancelar")).click();
        assertThat(consulta("SELECT COUNT(*) FROM MONTAGEM")).isEqualTo("0\n");
        tabela(11).requireRowCount(0);
    }
}
