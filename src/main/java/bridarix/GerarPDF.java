/*
 * Builds a landscape A5 PDF control sheet for one MONTAGEM record, chosen by MTGCOD and written to
 * ./pdf/ as that number plus .pdf. The constructor first checks that the record exists and opens
 * the document and writer. It then runs cabeçalho, corpo and rodapé in that fixed order, and each
 * of them queries MONTAGEM again by the same MTGCOD. The header joins the record to PEDIDO_VENDA
 * and CLIENTE on the syspdv connection, and the body lists the MONTAGEM_PRODUTO rows. The footer
 * draws signature lines and company text at a fixed position through the writer. getReturnStatus
 * reports 1 only when all three sections succeed.
 */
package bridarix;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

/**
 * All the work happens in the constructor, so callers construct an instance and then read
 * getReturnStatus to learn whether the full sheet was written.
 */
public class GerarPDF {
    /**
     * Customer and sales-order data come from this connection, while assembly records and their
     * products come from the montagem connection below. Both are opened as soon as the object is
     * created, even when the assembly is not found, and closed when the constructor ends.
     */
    private Connection syspdv = new ConnectFDB().Connect();
    /**
     * getMontagem and getProdutos run on this connection, while getCliente and getPedido run on
     * syspdv.
     */
    private Connection montagem = new ConnectMont().Connect();
    /**
     * Stays 0 when the record is missing, when any section finds no matching rows, or when an
     * exception escapes; only the fully nested success path sets it to 1.
     */
    private int returnStatus = 0;
    /**
     * A5 turned to landscape, so the width is 595 points and the height 420; rodapé reads this
     * size back from the document to size the footer.
     */
    private final Rectangle page = PageSize.A5.rotate();
    /**
     * A relative path resolved against the working directory; if the folder does not exist,
     * FileOutputStream throws FileNotFoundException, and an existing file with the same name is
     * overwritten.
     */
    private final String dest = "./pdf/";
    /**
     * The constructor passes this font as the font argument to all three sections, so cell labels
     * and values are 6-point bold Helvetica.
     */
    private static final Font BOLD6 = new Font(FontFactory.getFont("Helvetica", 6f, Font.BOLD));
    /**
     * Used only for the two section titles, CONTROLE DE MONTAGEM and CONTROLE DE PRODUTOS.
     */
    private static final Font BOLD8 = new Font(FontFactory.getFont("Helvetica", 8f, Font.BOLD|Font.UNDERLINE));
    
    //variaveis da empresa para rodapé e cabeçalho
    private String empdes = "EMPRESA TAL  - C&A";
    /**
     * Only rodapé reads these company fields; it joins them into one address line in the form
     * endereço,número, bairro - cidade/estado - telefone.
     */
    private String endemp = "ENDEREÇO TAL TAL TAL TAL";
    private String numemp = "NUMERO";
    private String baiemp = "BAIRRO TAL";
    private String cidemp = "CIDADE";
    private String estemp = "EST";
    private String telemp = "TELEFONE TAL";

    /**
     * Exceptions from the queries, the file or the document propagate to the caller, but only
     * after the finally blocks have closed the document and both connections.
     */
    public GerarPDF(int MTGCOD) throws FileNotFoundException, DocumentException, SQLException {
        try{
            // This query only tests that the record exists, because each section runs its own
            // getMontagem call; in all, the record is read four times.
            ResultSet checkMontagem = getMontagem(MTGCOD);
            if(checkMontagem.next()){
                // The margins are left, right, top and bottom in points (30, 30, 20, 20), and
                // rodapé uses the left and bottom values to place the footer.
                Document document = new Document(page, 30f, 30f, 20f, 20f);
                // The writer is created before open so that it is attached to the document; it is
                // then handed to rodapé for drawing on direct content.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest + MTGCOD + ".pdf"));
                // Sections can add content only after open.
                document.open();
                try{
                    // The nested ifs fix the order: a false return skips every later section, but
                    // the finally still closes the document, so the file stays on disk with status
                    // 0.
                    if(cabeçalho(document, BOLD6,MTGCOD)){
                        // Puts a tabbing chunk between the header's last table and the body's
                        // title.
                        document.add(Chunk.TABBING);
                        if(corpo(document, BOLD6,MTGCOD)){
                            if(rodapé(document, BOLD6, writer,MTGCOD)){
                                returnStatus = 1;
                            }
                        }
                    }
                }finally{
                    // Closing is what finishes the file, also when a section throws.
                    document.close();
                }
            }else{
                // Only logged to standard output; no file is opened, and returnStatus stays 0,
                // which is how the caller learns of the failure.
                System.out.println("Error ao Gerar PDF - Montagem não encontrada");
            }
        }finally{
            // fecha as conexoes abertas para este PDF, com seus statements e result sets
            if(syspdv != null) syspdv.close();
            if(montagem != null) montagem.close();
        }

    }

    /**
     * Writes a title and four 10-column tables: identifiers, client name and phone, address, and
     * observations. It needs a MONTAGEM row, a PEDIDO_VENDA row matched on TRNSEQ and CXANUM, and
     * a CLIENTE row matched on CLICOD. If any of these is missing, it returns false before adding
     * anything.
     */
    private boolean cabeçalho(Document document, Font font, int MTGCOD) throws DocumentException, SQLException {
        ResultSet resultMontagem = getMontagem(MTGCOD);
        if(resultMontagem.next()){
            // The assembly's CXANUM is matched against the order's TRNCXA column, and only the
            // first matching order is used.
            ResultSet resultPedido = getPedido(resultMontagem.getString("TRNSEQ"), resultMontagem.getString("CXANUM"));
            PdfPCell cell;
            PdfPTable table;
            if(resultPedido.next()){
                String pvdnum = resultPedido.getString("PVDNUM");
                String pvdobs = resultPedido.getString("PVDOBS");
                // Applied here to PRVDAT; the pattern zero-pads day and month to two digits and
                // prints a four-digit year.
                SimpleDateFormat trndat = new SimpleDateFormat ("dd/MM/yyyy");
                ResultSet resultCliente = getCliente(resultMontagem.getString("CLICOD"));
                if(resultCliente.next()){
                    document.add(new Paragraph("CONTROLE DE MONTAGEM",BOLD8));

                    // Every row must fill exactly 10 columns: 4 blank, then one each for order,
                    // coupon, assembly and date, then 2 for the employee, giving 4+1+1+1+1+2 = 10.
                    table = new PdfPTable(10);
                    table.setWidthPercentage(100);
                    
                    cell = new PdfPCell(new Phrase(""));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(4);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase("Nº Pedido",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase("Nº Cupom",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase("Nº Montagem",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase("Data",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase("Funcionário",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(2);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    // Repeats the 4-column blank lead so that each value in the second row sits
                    // under its label.
                    cell = new PdfPCell(new Phrase(""));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(4);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    // Concatenating with an empty string turns a null PVDNUM into the text "null"
                    // instead of passing null to Phrase.
                    cell = new PdfPCell(new Phrase("" + pvdnum,font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    // The three identifiers (order, coupon and assembly number) are highlighted
                    // yellow; the date and employee cells are not.
                    cell.setBackgroundColor(BaseColor.YELLOW);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(resultMontagem.getString("TRNSEQ"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBackgroundColor(BaseColor.YELLOW);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(""+resultMontagem.getInt("MTGCOD"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBackgroundColor(BaseColor.YELLOW);
                    table.addCell(cell);

                    // A null PRVDAT gives an empty cell; getTimestamp is called twice, once for
                    // the null check and once to format the value.
                    cell = new PdfPCell(new Phrase(resultMontagem.getTimestamp("PRVDAT") != null ? trndat.format(resultMontagem.getTimestamp("PRVDAT")) : "",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cell);
                    
                    // Concatenation prints "null" for a missing FUNDES or FUNCOD, e.g. a name with
                    // no code shows as the name followed by " - Cod.:null".
                    cell = new PdfPCell(new Phrase(resultMontagem.getString("FUNDES")+" - Cod.:"+resultMontagem.getString("FUNCOD"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(2);
                    table.addCell(cell);
                    table.setSpacingAfter(2f);
                    
                    document.add(table);
                    
                    // Client row spans 1 label + 6 name + 1 label + 1 phone + 1 blank = 10
                    // columns; the name comes from MONTAGEM.CLIDES, while the phone comes from
                    // CLIENTE.
                    table = new PdfPTable(10);
                    table.setWidthPercentage(100);
                    
                    cell = new PdfPCell(new Phrase("Nome do Cliente: ",BOLD6));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(resultMontagem.getString("CLIDES"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(6);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase("Telefone: ",font));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(resultCliente.getString("CLITEL"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(""));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    table.setSpacingAfter(2f);
                    document.add(table);
                    
                    // Address row spans 1 + 4 + 1 + 2 + 1 + 1 = 10 columns, with street and number
                    // joined by a comma.
                    table = new PdfPTable(10);
                    table.setWidthPercentage(100);
                    
                    cell = new PdfPCell(new Phrase("Endereço: ",font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(resultCliente.getString("CLIEND")+", "+resultCliente.getString("CLINUM"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(4);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase("Bairro: ",font));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(resultCliente.getString("CLIBAI"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(2);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase("Cidade: ",font));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    
                    cell = new PdfPCell(new Phrase(resultCliente.getString("CLICID"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell);
                    table.setSpacingAfter(2f);
                    document.add(table);
                    
                    // Observation row spans 1 label + 9 text columns; when PVDOBS is null, five
                    // line breaks keep a blank writing area of fixed height.
                    table = new PdfPTable(10);
                    table.setWidthPercentage(100);
                    
                    cell = new PdfPCell(new Phrase("Observações: ",font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(pvdobs != null ? pvdobs : "\n \n \n \n \n",font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(9);
                    table.addCell(cell);
                    document.add(table);
                    // Returning true is what lets the constructor go on to corpo.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs the MONTAGEM row and at least one MONTAGEM_PRODUTO row; with no products it returns
     * false, so neither the product section nor the footer is written.
     */
    private boolean corpo(Document document, Font font, int MTGCOD) throws DocumentException, SQLException {
        ResultSet resultMontagem = getMontagem(MTGCOD);
        if(resultMontagem.next()){
            SimpleDateFormat trndat = new SimpleDateFormat ("dd/MM/yyyy");
            // TRNDAT and MTGVAL come from the assembly record rather than from each product, so
            // every product row shows the same sale date and the same value mark.
            String dataFormatada = resultMontagem.getTimestamp("TRNDAT") != null ? trndat.format(resultMontagem.getTimestamp("TRNDAT")) : "";
            // getFloat returns 0 for a SQL NULL, and the code below treats 0 as having no assembly
            // value.
            float valorTotal = resultMontagem.getFloat("MTGVAL");
            
            ResultSet resultProduto = getProdutos(MTGCOD);
            // This next() both tests for at least one product and fetches it, which is why the
            // loop below is a do-while that prints that row first.
            if(resultProduto.next()){
                PdfPCell cell;
                PdfPTable table;

                document.add(new Paragraph("CONTROLE DE PRODUTOS",BOLD8));
                document.add(Chunk.SPACETABBING);

                // 20 columns, split as 2 code + 11 description + 2 quantity + 2 date + 3 value;
                // each product table below repeats these spans so the columns line up across
                // separate tables.
                table = new PdfPTable(20);
                table.setWidthPercentage(100);

                cell = new PdfPCell(new Phrase("Cod. Produto",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(2);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase("Descrição",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(11);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase("Quantidade",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(2);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase("Data de Venda",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(2);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase("Valor Montagem",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(3);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
                document.add(table);

                do{
                    // A fresh 20-column table with the same spans is built and added for each
                    // product row.
                    table = new PdfPTable(20);
                    table.setWidthPercentage(100);

                    cell = new PdfPCell(new Phrase(resultProduto.getString("PROCOD"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(2);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(resultProduto.getString("PRODES"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(11);
                    table.addCell(cell);
                    
                    // getInt returns 0 for a SQL NULL, so a missing quantity prints as 0.
                    cell = new PdfPCell(new Phrase(""+resultProduto.getInt("PROQTD"),font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(2);
                    table.addCell(cell);
                    
                    cell = new PdfPCell(new Phrase(dataFormatada,font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(2);
                    table.addCell(cell);

                    // Prints x when MTGVAL is nonzero and a blank otherwise; since the value is
                    // per assembly, the mark is identical on every row.
                    cell = new PdfPCell(new Phrase(valorTotal != 0 ? "x" : " ",font));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setColspan(3);
                    table.addCell(cell);
                    table.setSpacingAfter(2f);
                    document.add(table);
                    
                }while(resultProduto.next());

                table = new PdfPTable(20);
                table.setWidthPercentage(100);
                
                // 17 label columns plus 3 value columns make 20, which puts the total under the
                // Valor Montagem heading.
                cell = new PdfPCell(new Phrase("TOTAL: ",font));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(17);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
                
                // The ternary yields an Object, so a float prints in its raw form: 150 gives "R$
                // 150.0" and 99.9 gives "R$ 99.9", while zero gives "R$" followed by blanks.
                cell = new PdfPCell(new Phrase("R$ "+(valorTotal != 0 ? valorTotal : " "),font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(3);
                table.addCell(cell);
                table.setSpacingAfter(2f);
                document.add(table);

                table = new PdfPTable(20);
                table.setWidthPercentage(100);
                table.setSpacingBefore(10f);
                cell = new PdfPCell(new Phrase("Observações: ",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(20);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
                
                // Six line breaks reserve blank space for handwritten notes; unlike the header's
                // observations, no database text goes here.
                cell = new PdfPCell(new Phrase(" \n \n \n \n \n \n",font));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(20);
                table.addCell(cell);
                document.add(table);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a 15-column table whose rows each split 6 + 3 + 6 and writes it at an absolute
     * position through the writer's direct content. The document flow reserves no space for it,
     * and it lands on whichever page is current. It returns false only if the MONTAGEM row is
     * missing.
     */
    private boolean rodapé(Document document, Font font, PdfWriter writer,int MTGCOD) throws SQLException {
        ResultSet resultMontagem = getMontagem(MTGCOD);
        if(resultMontagem.next()){
            // This local hides the page field but holds the same landscape A5 size given to the
            // document.
            Rectangle page = document.getPageSize();
            PdfPTable foot=new PdfPTable(15);
            
            // Row 1 holds two underscore lines for signatures, separated by a 3-column empty gap.
            PdfPCell cell = new PdfPCell(new Phrase("______________________________________________________________",font));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(6);
            foot.addCell(cell);
            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(3);
            cell.setBorder(Rectangle.NO_BORDER);
            foot.addCell(cell);
            cell = new PdfPCell(new Phrase("______________________________________________________________",font));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(6);
            foot.addCell(cell);
            //fim da linha divisora de assinaturas

            cell = new PdfPCell(new Phrase(resultMontagem.getString("CLIDES"),FontFactory.getFont("Helvetica", 6f, Font.BOLD)));
            // Row 2 puts the client name from MONTAGEM under the left line and the Assinatura
            // Funcionário label under the right line.
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(6);
            foot.addCell(cell);
            
            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(3);
            cell.setBorder(Rectangle.NO_BORDER);
            foot.addCell(cell);
            
            cell = new PdfPCell(new Phrase("Assinatura Funcionário",FontFactory.getFont("Helvetica", 6f, Font.BOLDITALIC)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(6);
            foot.addCell(cell);
            
            // Row 3 puts Assinatura Cliente on the left under the client name, with the company
            // name on the right after the gap.
            cell = new PdfPCell(new Phrase("Assinatura Cliente",FontFactory.getFont("Helvetica", 6f, Font.BOLDITALIC)));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setColspan(6);
            foot.addCell(cell);

            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(3);
            cell.setBorder(Rectangle.NO_BORDER);
            foot.addCell(cell);
            
            cell = new PdfPCell(new Phrase(empdes,font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(6);
            cell.setBorder(Rectangle.NO_BORDER);
            foot.addCell(cell);
            
            
            // Row 4 inserts the MONTAGEM client name into the declaration; this is the only footer
            // cell that keeps its border.
            cell = new PdfPCell(new Phrase("EU, " + resultMontagem.getString("CLIDES") + " declaro que todos os produtos acima foram devidamente montados e conferidos.",FontFactory.getFont("Helvetica", 6f, Font.BOLD)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setColspan(6);
            foot.addCell(cell);
            
            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(3);
            cell.setBorder(Rectangle.NO_BORDER);
            foot.addCell(cell);
            
            // There is no space after the first comma, so street and number print run together as
            // street,number.
            cell = new PdfPCell(new Phrase(endemp+","+numemp+", "+baiemp+" - "+cidemp+"/"+estemp+" - "+telemp,font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cell.setColspan(6);
            cell.setBorder(Rectangle.NO_BORDER);
            foot.addCell(cell);
            
            // writeSelectedRows needs an explicit total width; this is the page width minus both
            // margins, so for landscape A5 it is 595 - 30 - 30 = 535 points.
            foot.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
            // Rows 0 to -1 means every row; the y value is the table's top edge at 20 + 50 = 70
            // points, so the footer extends downward from there toward the bottom of the page.
            foot.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin() + 50, writer.getDirectContent());
            
            return true;
        }
        return false;
    }

    /**
     * This and the other query helpers leave their statements and result sets open, and each
     * section calls getMontagem again; closing the two connections at the end of the constructor
     * releases them all.
     */
    private ResultSet getMontagem(int MTGCOD) throws SQLException {
        // MTGCOD is bound as an int parameter, so its value never becomes part of the SQL text.
        String query = "SELECT * FROM MONTAGEM WHERE MTGCOD=?";
        PreparedStatement stm = montagem.prepareStatement(query);
        stm.setInt(1, MTGCOD);
        return stm.executeQuery();
    }
    
    /**
     * May return several rows, and corpo prints one table row for each.
     */
    private ResultSet getProdutos(int MTGCOD) throws SQLException {
        String query = "SELECT * FROM MONTAGEM_PRODUTO WHERE MTGCOD=?";
        PreparedStatement stm = montagem.prepareStatement(query);
        stm.setInt(1, MTGCOD);
        return stm.executeQuery();
    }
    
    /**
     * Called only by cabeçalho, keyed by the assembly's CLICOD, which is bound as a string.
     */
    private ResultSet getCliente(String CLICOD) throws SQLException {
        String query = "SELECT * FROM CLIENTE WHERE CLICOD=?";
        PreparedStatement stm = syspdv.prepareStatement(query);
        stm.setString(1, CLICOD);
        return stm.executeQuery();
    }
    
    /**
     * Runs on syspdv, so it links the assembly database to sales orders through the assembly's
     * TRNSEQ and CXANUM values.
     */
    private ResultSet getPedido(String trnseq, String cxanum) throws SQLException {
        String query = "SELECT * FROM PEDIDO_VENDA WHERE TRNSEQ=? AND TRNCXA=?";
        PreparedStatement stm = syspdv.prepareStatement(query);
        stm.setString(1, trnseq);
        stm.setString(2, cxanum);
        return stm.executeQuery();
    }

    /**
     * Meaningful only after construction: 1 means header, body and footer were all written; 0
     * means the record or related rows were missing.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

}
