package fr.brivevio.printer.finance.printerService;

/**
 * Settings for one printer: connection type, address, paper width in characters, and serial port
 * and rate.
 */
public class PrinterInfo {
  private String type;
  private String namePrinter;
  private String ip;
  private int with ;
  private int number ;
  private String typePrinter;
  private String port;
  private String band_rate;

  /**
   * A PrinterInfo built with this constructor has importedId left at 0.
   */
  public PrinterInfo(int id, String name, String type, String namePrinter, String ip, int with, int number, String typePrinter, String port, String band_rate) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.namePrinter = namePrinter;
    this.ip = ip;
    this.with = with;
    this.number = number;
    this.typePrinter = typePrinter;
    this.port = port;
    this.band_rate = band_rate;
  }

  /**
   * Sets no baud rate, so band_rate stays null.
   */
  public PrinterInfo(int id, String name, String type, String namePrinter, String ip, int with, int number, String typePrinter) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.namePrinter = namePrinter;
    this.ip = ip;
    this.with = with;
    this.number = number;
    this.typePrinter = typePrinter;
    this.port = null;
  }
  /**
   * Parses a line in the order written by getPrinterAsString. Text "null" fields become empty
   * first so split keeps their position; an empty ip then reads back as null. id, width and
   * number must be integers or Integer.valueOf throws. The value in the first column goes into
   * importedId, not id, and port and band_rate stay null.
   */
  public PrinterInfo(String printerFromCSV){
    // The limit -1 keeps trailing empty fields, so an empty typePrinter at the end still reads.
    String[] fields = printerFromCSV.replace(",null,",",,").replace("null,",",").replace(",null",",").split(",", -1);
    importedId = Integer.valueOf(fields[0]);
    this.name = fields[1];
    this.type = fields[2];
    this.namePrinter = fields[3];
    this.ip = fields[4].isEmpty()?null:fields[4];
    this.with = Integer.valueOf(fields[5]);
    this.number = Integer.valueOf(fields[6]);
    this.typePrinter = fields[7];
  }

  public String getPort() {
    return port;
  }

  public void setPort(String port) {
    this.port = port;
  }

  private String name;
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  private int id;
  private int importedId;
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getNamePrinter() {
    return namePrinter;
  }

  public void setNamePrinter(String namePrinter) {
    this.namePrinter = namePrinter;
  }

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public int getWith() {
    return with;
  }

  public void setWith(int with) {
    this.with = with;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public String getTypePrinter() {
    return typePrinter;
  }

  public void setTypePrinter(String typePrinter) {
    this.typePrinter = typePrinter;
  }

  @Override
  public String toString() {
    return name;
  }

  /**
   * Writes the CSV row in the column order of getEntetOfCSV; port and band_rate are not part of
   * it, and null fields are written as "null".
   */
  public String getPrinterAsString(){

    return ""+id+","+name+","+type+","+namePrinter+","+ip+","+with+","+number+","+typePrinter;
  }
  public String getEntetOfCSV(){
    return "id, name, type, namePrinter, ip, with, number, typePrinter";
  }

  public String getBand_rate() {
    return band_rate;
  }

  public void setBand_rate(String band_rate) {
    this.band_rate = band_rate;
  }

  public int getImportedId() {
    return importedId;
  }

  public void setImportedId(int importedId){
    this.importedId = importedId;
  }
}
