/*
 * Package-private description of one print job: the connection flags (USB, serial, network),
 * address, name, serial port and baud rate, the ticket, an error title and message, and printer
 * settings. execute passes the whole object to Printer.print. The two constructors differ only in
 * whether a Ticket2 is supplied. identifiantTicket is set by neither constructor and stays null
 * until setIdentifiantTicket is called.
 */
package fr.brivevio.printer.finance.printerService;

class ActionPrint {

    //caracteristique de l'imprimante
    private boolean serialPrinter;

    /**
     * Each of the three connection flags is stored as given; nothing here keeps them mutually
     * exclusive.
     */
    private boolean reseauPrinter;

    private String printerIP;
    private String printerName;

    private Ticket2 ticket2;
    private boolean usbPrinter;
    private String errTitle;
    private String errMsg;
    private String portName;
    /**
     * Kept as text; any conversion to a number is left to whoever reads this object.
     */
    private String baudRate;

    private String identifiantTicket;

    private PrinterInfo printerData;

    /**
     * Leaves ticket2 null; setTicket2 can supply it later.
     */
    ActionPrint(String printerIP, String printerName, boolean usbPrinter, boolean serialPrinter, boolean reseauPrinter, String errTitle, String errMsg, String portName , String baudRate, PrinterInfo printerData) {
        this.serialPrinter = serialPrinter;
        this.printerIP = printerIP;
        this.printerName = printerName;
        this.ticket2 = null;
        this.usbPrinter = usbPrinter;
        this.reseauPrinter = reseauPrinter;
        this.errTitle = errTitle;
        this.errMsg = errMsg;
        this.portName = portName;
        this.baudRate = baudRate;
        this.printerData = printerData;
    }

    ActionPrint(String printerIP, String printerName, boolean usbPrinter, boolean serialPrinter, boolean reseauPrinter, Ticket2 ticket2, String errTitle, String errMsg, String portName , String baudRate, PrinterInfo printerData) {
        this.serialPrinter = serialPrinter;
        this.printerIP = printerIP;
        this.printerName = printerName;
        this.ticket2 = ticket2;
        this.usbPrinter = usbPrinter;
        this.reseauPrinter = reseauPrinter;
        this.errTitle = errTitle;
        this.errMsg = errMsg;
        this.portName = portName;
        this.baudRate = baudRate;
        this.printerData = printerData;
    }

    public boolean isSerialPrinter() {
        return serialPrinter;
    }

    public void setSerialPrinter(boolean serialPrinter) {
        this.serialPrinter = serialPrinter;
    }

    public boolean isReseauPrinter() {
        return reseauPrinter;
    }

    public void setReseauPrinter(boolean reseauPrinter) {
        this.reseauPrinter = reseauPrinter;
    }

    public String getPrinterIP() {
        return printerIP;
    }

    public void setPrinterIP(String printerIP) {
        this.printerIP = printerIP;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public Ticket2 getTicket2() {
        return ticket2;
    }

    public void setTicket2(Ticket2 ticket2) {
        this.ticket2 = ticket2;
    }

    public boolean isUsbPrinter() {
        return usbPrinter;
    }

    public void setUsbPrinter(boolean usbPrinter) {
        this.usbPrinter = usbPrinter;
    }

    public String getErrTitle() {
        return errTitle;
    }

    public void setErrTitle(String errTitle) {
        this.errTitle = errTitle;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    /**
     * Synchronized on this instance, so two threads calling execute on the same object print one
     * after the other, while separate instances can print at the same time; the setters do not
     * take this lock.
     */
    synchronized void execute() {
        Printer.print(this);
    }

    public String getIdentifiantTicket() {
        return identifiantTicket;
    }

    public void setIdentifiantTicket(String identifiantTicket) {
        this.identifiantTicket = identifiantTicket;
    }

    public PrinterInfo getPrinterData() {
        return printerData;
    }

    public void setPrinterData(PrinterInfo printerData) {
        this.printerData = printerData;
    }
}
