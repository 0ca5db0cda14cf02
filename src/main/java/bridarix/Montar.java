/*
 * Lists every employee of the sales database and lets the user pick one as assembler. The
 * constructor fills a read-only, single-selection table through the main window's sales
 * connection, sorted by name. OK copies the selected row's code and name into montador and
 * disposes the dialog. The caller opens it modally and then reads getMontador.
 */
package bridarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Picks the assembler among the employees (FUNCIONARIO) of the sales database. getMontador()
 * returns {FUNCOD, FUNDES} after confirm, and null after Cancel or closing.
 */
public class Montar extends javax.swing.JDialog {

    /**
     * Stays null until OK runs with a row selected; Cancel and the close box never set it.
     */
    private Object[] montador = null;

    public Montar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        DefaultTableModel lista = (DefaultTableModel) funcionarios.getModel();
        try {
            // The parent must be a PainelControle for its sales connection; rows come back ordered
            // by FUNDES, and a failed query is only logged, leaving the table empty.
            ResultSet result = ((PainelControle) parent).connFDBFun.prepareStatement("SELECT FUNCOD, FUNDES FROM FUNCIONARIO ORDER BY FUNDES").executeQuery();
            while(result.next()){
                lista.addRow(new Object[]{result.getString("FUNCOD"), result.getString("FUNDES")});
            }
        } catch (SQLException ex) {
            Logger.getLogger(Montar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Object[] getMontador() {
        return montador;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        funcionarios = new JTable();
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancelar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Montador");
        setResizable(false);

        funcionarios.setModel(new DefaultTableModel(
            new Object[][] {},
            new String [] {
                "Código", "Funcionário"
            }
        ) {
            // Read-only cells keep the code and name exactly as loaded, so getMontador returns the
            // database values.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // With single selection, getSelectedRow names the one chosen employee.
        funcionarios.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Columns can't be dragged, so view columns 0 and 1 stay code and name, which the
        // table-level getValueAt in okButtonActionPerformed relies on.
        funcionarios.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(funcionarios);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Disposes without touching montador, so the caller sees null.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton))
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton))
        );

        pack();
        setLocationRelativeTo(getParent());
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        int row = funcionarios.getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected; the message leaves the dialog open for
        // a choice.
        if(row == -1){
            JOptionPane.showMessageDialog(this, "Selecione um montador!", "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The view row is used as it stands; the table has no sorter, so it is the same row as in
        // the model.
        montador = new Object[]{funcionarios.getValueAt(row, 0), funcionarios.getValueAt(row, 1)};
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JTable funcionarios;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton okButton;
}
