/*
 * JavaFX controller for a form that prints a cash-register closing report and remembers the
 * business identity and printer settings between runs. initialize offers the currency patterns,
 * sets the date range to last month, loads the last saved brand info and printer config through
 * the two DAOs, then lists print services and refills the form from what was loaded. print reads
 * the form into a MarqueNFC, payment and tax lines, dates, counters and a printer choice, sets the
 * shared currency format in Formats, and hands everything to PrinterHelper. It then stores the
 * brand info and printer config so the next start shows them again. initialize must run before
 * print, since it creates the DAOs and the config object that print writes into.
 */
package fr.brivevio.printer.finance;

import fr.brivevio.printer.finance.dao.entities.MarqueInfo;
import fr.brivevio.printer.finance.dao.entities.PrinterConfigInfo;
import fr.brivevio.printer.finance.dao.impl.MarqueInfoDao;
import fr.brivevio.printer.finance.dao.impl.PrinterInfoDao;
import fr.brivevio.printer.finance.formats.DateUtils;
import fr.brivevio.printer.finance.formats.Formats;
import fr.brivevio.printer.finance.models.MarqueNFC;
import fr.brivevio.printer.finance.models.PaymentLine;
import fr.brivevio.printer.finance.models.TaxeLine;
import fr.brivevio.printer.finance.printerService.PrinterHelper;
import fr.brivevio.printer.finance.printerService.PrinterInfo;

import java.net.URL;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class FXMLDocumentController implements Initializable {
    
    /**
     * These strings are stored as the config type and compared on reload, so changing either one
     * stops older saved configs from matching.
     */
    private final String PRINTER_TYPE_USB = "USB";
    private final String PRINTER_TYPE_NETWORK = "Réseau";
    
    @FXML
    private Label label;

    @FXML
    private TabPane parent_print_pane;

    @FXML
    private RadioButton usb; 
    @FXML
    private RadioButton net;
    
    @FXML
    private TextField jCompany; 

    @FXML
    private TextField ip;
    
    @FXML
    private TextArea jAddress;
    
    @FXML
    private TextField jZipCode;
    
    @FXML
    private TextField jCity;
    
    @FXML
    private TextField jCountry;
    
    @FXML
    private TextField jSiret;
    
    @FXML
    private TextField jTvaIntra;
    
    @FXML
    private TextField jCodeNAF;
    
    @FXML
    private TextField jICE;
    
    @FXML
    private TextField jIF;
    
    @FXML
    private TextField jRC;
    
    @FXML
    private TextField jPatente;
    
    @FXML
    private TextField titleText;
    
    @FXML
    private DatePicker dateStart;
    
    @FXML
    private TextField hstart;
    
    @FXML
    private DatePicker dateEnd;
    
    @FXML
    private TextField hEnd;
    
    @FXML
    private TextField espece;
    
    @FXML
    private TextField CB;
    
    @FXML
    private TextField cheque;
    
    @FXML
    private TextField tr;
    
    @FXML
    private TextField avoir;
    
    @FXML
    private TextField cAN;
    
    @FXML
    private TextField cACanceled;
    
    @FXML
    private TextField nbCMD;
    
    @FXML
    private TextField nbTR;
    
    @FXML
    private TextField tva5;
    
    @FXML
    private TextField tva10;
    
    @FXML
    private TextField tva20;
    
    @FXML
    private ComboBox printersUSBCombo;
    
    @FXML
    private ComboBox currencyCombo;
    
    private MarqueInfoDao mMarqueInfoDao;
    /**
     * Stays null when nothing is stored or the load throws; fillInfoMarque then leaves the fields
     * untouched, and saveMarqueInfo passes the null on to toMarqueInfo.
     */
    private MarqueInfo defaultMarqueInfo;
    
    private PrinterInfoDao mPrinterInfoDao;
    /**
     * Never null once initialize has finished, because a failed or empty load is replaced by a
     * fresh instance.
     */
    private PrinterConfigInfo defaultPrinterConfigInfo;
    
    /**
     * Each entry is a DecimalFormat pattern, and the same string serves as the combo item, the
     * saved currency format and the pattern used when printing.
     */
    List<String> currencies_available= new ArrayList<>();
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        currencies_available.add("#0.00 €");
        currencies_available.add("#0.00 DH");
        dateStart.setValue(DateUtils.startLastMonth());
        dateEnd.setValue(DateUtils.endLastMonth());
        parent_print_pane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        ObservableList<String> dataCurrencies = FXCollections.observableArrayList(currencies_available);
        currencyCombo.setItems(dataCurrencies);
        // Euro is the default only until fillInfoPrinterConfig selects a saved format later in
        // this method.
        currencyCombo.getSelectionModel().select("#0.00 €");
        mMarqueInfoDao = new MarqueInfoDao();
        mPrinterInfoDao = new PrinterInfoDao();
        
        // Both loads share one try, so if the brand load throws, the printer config is not loaded
        // either and falls back to a new instance.
        try {
            defaultMarqueInfo = mMarqueInfoDao.getLastInsered();
            defaultPrinterConfigInfo = mPrinterInfoDao.getLastInsered();

        } catch (Exception e) {
        }

        if (defaultPrinterConfigInfo == null) {
            defaultPrinterConfigInfo = new PrinterConfigInfo();
        }

        // Order matters: printservice and fillInfoPrinterConfig read defaultPrinterConfigInfo, so
        // it must be loaded or created first.
        printservice();
        fillInfoMarque();
        fillInfoPrinterConfig();
    }    
       public void print() {

        MarqueNFC marque = new MarqueNFC();
        marque.setSiret(jSiret.getText());
        marque.setCompany(jCompany.getText());
        marque.setAdresse1(jAddress.getText());
        marque.setZipCode(jZipCode.getText());
        marque.setCity(jCity.getText());
        marque.setCountry(jCountry.getText());
        marque.setTvaIntra(jTvaIntra.getText());
        marque.setCodeNaf(jCodeNAF.getText());
        marque.setIce(jICE.getText());
        marque.setRc(jRC.getText());
        marque.setPatente(jPatente.getText());
        marque.setId_fiscal(jIF.getText());
        
        // A line is added only for a non-empty field. Double.valueOf accepts "12.50" as 12.5 but
        // throws NumberFormatException on "12,50" or on letters, and nothing here catches it, so
        // print stops before anything is printed or saved.
        List<PaymentLine> payments=new ArrayList<>();   
            if (!espece.getText().isEmpty())
                payments.add(new PaymentLine("Espèce",Double.valueOf(espece.getText()), 0));
            if (!cheque.getText().isEmpty())
                payments.add(new PaymentLine("Cheque",Double.valueOf(cheque.getText()), 0));
            if (!CB.getText().isEmpty())
                payments.add(new PaymentLine("CB", Double.valueOf(CB.getText()), 0));
            if (!tr.getText().isEmpty())
                payments.add(new PaymentLine("Tickets Resto", Double.valueOf(tr.getText()), 0));
           
            if (!avoir.getText().isEmpty())
                payments.add(new PaymentLine("Avoir", Double.valueOf(avoir.getText()), 0));

        List<TaxeLine> taxes=new ArrayList<>();
            // The rate is passed as a fraction (0.055 for 5.5%) beside a display label, and the
            // field text is the amount for that rate; an empty field leaves that rate out of the
            // report.
            if (!tva5.getText().isEmpty())
                taxes.add(new TaxeLine("1","5,5%", 0.055, Double.valueOf(tva5.getText()), 0d, 0d));
            if (!tva10.getText().isEmpty())
                taxes.add(new TaxeLine("1", "10%", 0.10d, Double.valueOf(tva10.getText()), 0d, 0d));
            if (!tva20.getText().isEmpty())
                taxes.add(new TaxeLine("1", "20%", 0.20d, Double.valueOf(tva20.getText()), 0d, 0d));

            LocalDate localDate = dateStart.getValue();
        // Both dates become midnight in the system time zone, so the end date marks the start of
        // its day; the clock times go separately as the raw hstart and hEnd text.
        Instant instant     = Instant.from(localDate.atStartOfDay(ZoneId.systemDefault()));
        Date date=Date.from( instant );
            localDate = dateEnd.getValue();
        Instant instantEnd     = Instant.from(localDate.atStartOfDay(ZoneId.systemDefault()));
        Date dateEnd=Date.from( instantEnd );
        // Only the USB radio is checked; if it is not selected, network is assumed even when
        // neither button is selected.
        String type=usb.isSelected() ? PRINTER_TYPE_USB :PRINTER_TYPE_NETWORK;
        String mFormatCurrency = "#0.00 €";
        // Falls back to the euro pattern when nothing is selected in the combo.
        if (currencyCombo.getSelectionModel() != null && currencyCombo.getSelectionModel().getSelectedItem() != null) {
            mFormatCurrency = (String) currencyCombo.getSelectionModel().getSelectedItem();
            }
        // The format is stored in a static field of Formats, and it is set before PrinterHelper is
        // built. With "#0.00 DH", 12.5 prints as 12.50 DH, using the default locale's decimal
        // separator.
        Formats.m_currencyformat = new DecimalFormat(mFormatCurrency);

        // printerName stays null for a network printer or when no USB printer is selected.
        String printerName = null;
        PrintService printerSelected = (PrintService) printersUSBCombo.getSelectionModel().getSelectedItem();
        if (printerSelected != null && type.equals(PRINTER_TYPE_USB))
            printerName = printerSelected.getName();
        
        // The IP text is passed whatever the type, and the printer name fills two of the
        // arguments.
        PrinterHelper printerhelper = new PrinterHelper( new PrinterInfo( 0,printerName,type,printerName,ip.getText(),47,0,type));
        Integer numberOrders = 0;
        Integer numberTicketRestos = 0;
        Double turnoverNet = 0d;
        Double turnoverCanceled = 0d;
        
        // If a field here fails to parse, the rest of the block is skipped. For example, an empty
        // cAN makes turnoverNet, turnoverCanceled and numberTicketRestos all stay 0 even when nbTR
        // holds 3, while an nbCMD already parsed keeps its value.
        try {
            numberOrders = (!nbCMD.getText().isEmpty() ) ? Integer.valueOf(nbCMD.getText()) : 0;

            turnoverNet = Double.valueOf(cAN.getText());
            turnoverCanceled = Double.valueOf(cACanceled.getText());
            numberTicketRestos = (nbTR.getText().isEmpty()) ? 0 : Integer.valueOf(nbTR.getText());

        } catch(NumberFormatException e) {
            
        }
        
        printerhelper.printCloseCaisseCenter(hstart.getText(), hEnd.getText(), numberOrders, turnoverNet, turnoverCanceled, 0d,payments,taxes,null,  marque, date, dateEnd, titleText.getText(), numberTicketRestos);
                 
        // The config is updated in memory only after the print call returns, and it is persisted
        // just below.
        defaultPrinterConfigInfo.setAddressIp(ip.getText());
        defaultPrinterConfigInfo.setName(printerName);
        defaultPrinterConfigInfo.setType(type);
        defaultPrinterConfigInfo.setCurrency_format(mFormatCurrency);
        
        // Save errors are only printed to standard error. If the brand save throws, the printer
        // config save does not run.
        try {
            saveMarqueInfo(marque);
            savePrinterInfoConfiguration();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
       
    /**
     * Converts the form values with toMarqueInfo, given the previously loaded record, and saves
     * the result; it does nothing when the DAO was never created.
     */
    private void saveMarqueInfo(MarqueNFC marque) {
        if (marque != null && mMarqueInfoDao != null) {
            MarqueInfo marqueInfo = marque.toMarqueInfo(defaultMarqueInfo);

            mMarqueInfoDao.save(marqueInfo);
        }
    }
         
/**
 * Passing null for both lookup arguments lists every print service with no filter. The saved
 * printer is preselected by exact name, and only when the saved type is USB. If that printer is no
 * longer installed, nothing is selected; with duplicate names, the last match wins because the
 * loop does not stop.
 */
public  void printservice(){
    
    PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
        ObservableList<PrintService> dataprinters = FXCollections.observableArrayList(printServices);
        
        printersUSBCombo.setItems(dataprinters);
        
        // Load last printing config
        if (defaultPrinterConfigInfo != null) {
            if (defaultPrinterConfigInfo.getType() != null && !defaultPrinterConfigInfo.getType().isEmpty()) {

                if (defaultPrinterConfigInfo.getType().equals(PRINTER_TYPE_USB) && defaultPrinterConfigInfo.getName() != null && !defaultPrinterConfigInfo.getName().isEmpty()) {
                    for (PrintService dataprinter : dataprinters) {
                        if (dataprinter.getName().equals(defaultPrinterConfigInfo.getName())) {
                            printersUSBCombo.getSelectionModel().select(dataprinter);
                        }
                    }
                }
            }
        }
        
    
}

    /**
     * Copies every saved brand field back into its text field, so a reopened form shows what was
     * printed last time.
     */
    private void fillInfoMarque() {

        if (defaultMarqueInfo != null) {
            jSiret.setText(defaultMarqueInfo.getSiret());
            jCompany.setText(defaultMarqueInfo.getCompany());
            jAddress.setText(defaultMarqueInfo.getAdresse1());
            jZipCode.setText(defaultMarqueInfo.getZipCode());
            jCity.setText(defaultMarqueInfo.getCity());
            jCountry.setText(defaultMarqueInfo.getCountry());
            jTvaIntra.setText(defaultMarqueInfo.getTvaIntra());
            jCodeNAF.setText(defaultMarqueInfo.getCodeNaf());
            jICE.setText(defaultMarqueInfo.getIce());
            jRC.setText(defaultMarqueInfo.getRc());
            jPatente.setText(defaultMarqueInfo.getPatente());
            jIF.setText(defaultMarqueInfo.getId_fiscal());
           
        }
    }

        /**
         * Both radio buttons are set explicitly, and any saved type other than USB selects
         * network. The IP and currency are restored only when non-empty, so their defaults remain
         * otherwise.
         */
        private void fillInfoPrinterConfig() {

        // Load last printing config
        if (defaultPrinterConfigInfo != null) {

            if (defaultPrinterConfigInfo.getType() != null && !defaultPrinterConfigInfo.getType().isEmpty()) {
                if (defaultPrinterConfigInfo.getType().equals(PRINTER_TYPE_USB)) {
                    usb.setSelected(true);
                    net.setSelected(false);
                } else {
                    usb.setSelected(false);
                    net.setSelected(true);
                }
            }

            if (defaultPrinterConfigInfo.getAddressIp() != null && !defaultPrinterConfigInfo.getAddressIp().isEmpty()) {
                ip.setText(defaultPrinterConfigInfo.getAddressIp());
            }

            if (defaultPrinterConfigInfo.getCurrency_format() != null && !defaultPrinterConfigInfo.getCurrency_format().isEmpty()) {
                currencyCombo.getSelectionModel().select(defaultPrinterConfigInfo.getCurrency_format());
            }
        }
    }

    /**
     * Runs after print has copied the form's IP, printer name, type and currency into
     * defaultPrinterConfigInfo.
     */
    private void savePrinterInfoConfiguration() {

        if (defaultPrinterConfigInfo != null && mPrinterInfoDao != null) {

            // The saved config is always reused: the session is cleared so that it no longer
            // manages it, and clearing the id then makes every save insert a new row; initialize
            // reloads the last inserted row, so the newest print settings win.
            mPrinterInfoDao.clear();
            if (defaultPrinterConfigInfo.getId() != null) { // set null pour generer l'insertion
                defaultPrinterConfigInfo.setId(null);
            }

            mPrinterInfoDao.save(defaultPrinterConfigInfo);
        }
    }
    
}
