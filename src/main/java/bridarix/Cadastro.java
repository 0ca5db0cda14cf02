/*
 * Collects a sale's coupon, register, client, date and a list of products, and stores them as one
 * new assembly in the montagem database. Adicionar looks each product code up through the main
 * window and appends a row to a read-only table. Salvar checks the header fields against the sales
 * database, then inserts the assembly and one row per table entry. The table model is the state
 * the two buttons share: rows added by one are read back by the other. The main window passed as
 * parent supplies both the lookups and the connections, so the dialog only works when opened from
 * it.
 */
package bridarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Registers a new assembly: one MONTAGEM row with STATUS 1 (PENDENTE) and one MONTAGEM_PRODUTO row
 * per product. Client and product names are read from the sales database through the main
 * window's connections.
 */
public class Cadastro extends javax.swing.JDialog {

    /**
     * The main window, kept for its product and client lookups and its connections; set once in
     * the constructor.
     */
    private final PainelControle painel;

    public Cadastro(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // This cast throws ClassCastException unless the parent is a PainelControle, since every
        // lookup and insert goes through it.
        painel = (PainelControle) parent;
        initComponents();
        // Pre-fills today's date with the same dd/MM/yyyy pattern that the save parses, giving the
        // ten characters the date mask expects.
        data.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel("Cupom:");
        jLabel2 = new JLabel("Caixa:");
        jLabel3 = new JLabel("Cliente (código):");
        jLabel4 = new JLabel("Data da venda:");
        jLabel5 = new JLabel("Produto (código):");
        jLabel6 = new JLabel("Quantidade:");
        cupom = new JTextField();
        caixa = new JTextField();
        cliente = new JTextField();
        try {
            // The mask lets only digits into the eight # slots and keeps the slashes fixed; a
            // field left partly blank still holds spaces, and the strict parse on save rejects
            // them.
            data = new JFormattedTextField(new MaskFormatter("##/##/####"));
        } catch (ParseException ex) {
            Logger.getLogger(Cadastro.class.getName()).log(Level.SEVERE, null, ex);
        }
        produto = new JTextField();
        // Starts at 1 and stays within 1 to 999 in steps of 1, so every product row gets a
        // positive quantity; its value is an Integer, which the (int) cast on save unboxes.
        quantidade = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
        bAdicionar = new JButton("Adicionar");
        jScrollPane1 = new JScrollPane();
        produtos = new JTable();
        okButton = new JButton("Salvar");
        cancelButton = new JButton("Cancelar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Cadastrar Montagem");
        setResizable(false);

        // Column order is code, name, quantity, and the save reads them back from the model by
        // index 0, 1 and 2.
        produtos.setModel(new DefaultTableModel(
            new Object[][] {},
            new String [] {
                "Código", "Produto", "Quantidade"
            }
        ) {
            // Read-only cells keep each row exactly as bAdicionar built it, so the String and
            // Integer casts on save still hold.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        produtos.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(produtos);

        bAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bAdicionarActionPerformed(evt);
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Two label and field column pairs side by side (cupom, cliente, produto on the left;
        // caixa, data and the spinner with Adicionar on the right), then the 480-wide table and
        // the buttons on the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cupom, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cliente, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(produto, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(caixa, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(data, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(quantidade, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bAdicionar))))
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 480, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(cupom)
                .addComponent(jLabel2)
                .addComponent(caixa))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(cliente)
                .addComponent(jLabel4)
                .addComponent(data))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(produto)
                .addComponent(jLabel6)
                .addComponent(quantidade)
                .addComponent(bAdicionar))
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        // pack sizes the dialog from the layout's preferred sizes first, so centring on the main
        // window uses the final size.
        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * Adds one row per click; the same code added twice gives two rows, and so two product inserts
     * on save.
     */
    private void bAdicionarActionPerformed(ActionEvent evt) {
        String procod = produto.getText().trim();
        try {
            String prodes = painel.getProdes(procod);
            // An empty name is taken to mean an unknown code; the typed code stays in the field
            // for correction.
            if(prodes.equals("")){
                JOptionPane.showMessageDialog(this, "Produto não encontrado!", "Error", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            ((DefaultTableModel) produtos.getModel()).addRow(new Object[]{procod, prodes, quantidade.getValue()});
            produto.setText("");
        } catch (SQLException ex) {
            // A failed lookup is only logged: no row is added and no message is shown.
            Logger.getLogger(Cadastro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Checks everything before the first write, so a refused record leaves both databases as they
     * were.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        // Read from the model, so the column indices used below are model indices.
        DefaultTableModel lista = (DefaultTableModel) produtos.getModel();
        String trnseq = cupom.getText().trim();
        String cxanum = caixa.getText().trim();
        String clicod = cliente.getText().trim();
        try {
            // The values were trimmed above, so a field holding only spaces counts as empty.
            if(trnseq.equals("") || cxanum.equals("") || clicod.equals("")){
                JOptionPane.showMessageDialog(this, "Preencha o Cupom, o Caixa e o Cliente!", "Error", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The client name is fetched here so it can be stored in CLIDES next to the code.
            String clides = painel.getClides(clicod);
            if(clides.equals("")){
                JOptionPane.showMessageDialog(this, "Cliente não encontrado!", "Error", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Requires a sale in PEDIDO_VENDA whose TRNSEQ is the coupon and whose TRNCXA is the
            // register; only whether a row exists matters, since PVDNUM is never read.
            PreparedStatement stm = painel.connFDBFun.prepareStatement("SELECT PVDNUM FROM PEDIDO_VENDA WHERE TRNSEQ=? AND TRNCXA=?");
            stm.setString(1, trnseq);
            stm.setString(2, cxanum);
            if(!stm.executeQuery().next()){
                JOptionPane.showMessageDialog(this, "Pedido de venda não encontrado para este Cupom e Caixa!", "Error", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if(lista.getRowCount() == 0){
                JOptionPane.showMessageDialog(this, "Adicione ao menos um produto!", "Error", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            SimpleDateFormat parseador = new SimpleDateFormat("dd/MM/yyyy");
            // Strict parsing rejects impossible days, such as day 31 in month 02, instead of
            // rolling them into the next month; that and a partly blank mask both end in the
            // ParseException handler.
            parseador.setLenient(false);
            // The pattern has no time part, so the Timestamp holds midnight of the typed day in
            // the default time zone.
            Timestamp trndat = new Timestamp(parseador.parse(data.getText()).getTime());

            // STATUS is written as the literal 1, and TRNDAT is the fifth parameter.
            String query = "INSERT INTO MONTAGEM (TRNSEQ, CXANUM, CLICOD, CLIDES, STATUS, TRNDAT) VALUES (?, ?, ?, ?, 1, ?)";
            // Naming MTGCOD as the generated column makes getGeneratedKeys return the key the
            // database assigned to the new row.
            stm = painel.connMontFun.prepareStatement(query, new String[]{"MTGCOD"});
            stm.setString(1, trnseq);
            stm.setString(2, cxanum);
            stm.setString(3, clicod);
            stm.setString(4, clides);
            stm.setTimestamp(5, trndat);
            stm.executeUpdate();
            ResultSet chave = stm.getGeneratedKeys();
            // The first row of the key result holds the new MTGCOD, which ties each
            // MONTAGEM_PRODUTO row to this assembly.
            chave.next();
            int mtgcod = chave.getInt(1);
            query = "INSERT INTO MONTAGEM_PRODUTO (MTGCOD, PROCOD, PRODES, PROQTD) VALUES (?, ?, ?, ?)";
            // One insert per table row, in table order, each with its own prepared statement
            // carrying code, name and quantity as they were added.
            for(int i = 0; i < lista.getRowCount(); i++){
                stm = painel.connMontFun.prepareStatement(query);
                stm.setInt(1, mtgcod);
                stm.setString(2, (String)lista.getValueAt(i, 0));
                stm.setString(3, (String)lista.getValueAt(i, 1));
                // The quantity cell holds the spinner's Integer, so this cast unboxes it.
                stm.setInt(4, (int)lista.getValueAt(i, 2));
                stm.executeUpdate();
            }
            // Reached only after every insert returned, and only then does the dialog close.
            JOptionPane.showMessageDialog(this, "Registro Efetuado com Sucesso", "Sucesss", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } catch (ParseException ex) {
            // The dialog stays open with all typed values, so only the date needs correcting.
            JOptionPane.showMessageDialog(this, "Data inválida!", "Error", JOptionPane.INFORMATION_MESSAGE);
        } catch (SQLException ex) {
            // A failure in any lookup or insert is logged and reported with one generic message;
            // the dialog stays open.
            Logger.getLogger(Cadastro.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Error ao efetuar cadastro!", "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Closes without writing anything; the table rows are discarded with the dialog.
        dispose();
    }

    private javax.swing.JButton bAdicionar;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField caixa;
    private javax.swing.JTextField cliente;
    private javax.swing.JTextField cupom;
    private javax.swing.JFormattedTextField data;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton okButton;
    private javax.swing.JTable produtos;
    private javax.swing.JTextField produto;
    private javax.swing.JSpinner quantidade;
}
