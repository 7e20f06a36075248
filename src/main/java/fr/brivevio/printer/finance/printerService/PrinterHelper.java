/*
 * Builds a cash-register closing report ("Rapport Financier") as a Ticket2 and sends it to the
 * printer described by a PrinterInfo. The constructor fills many static settings from the printer
 * width and fixed defaults, so every new instance resets them for the whole program.
 * printCloseCaisseCenter then copies the printer width into the static TICKET_WIDTH and
 * AVAILABLE_WIDTH. It writes the company block, date range, turnover, payments, VAT and summary
 * into the ticket, then hands it to printTicket. The printTicket overloads pick the ActionPrint
 * flags from the connection type string and call execute.
 */
package fr.brivevio.printer.finance.printerService;

import fr.brivevio.printer.finance.formats.Formats;
import fr.brivevio.printer.finance.models.MarqueNFC;
import fr.brivevio.printer.finance.models.PaymentLine;
import fr.brivevio.printer.finance.models.TaxeLine;
import fr.brivevio.printer.finance.models.UserCaisseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterHelper {

  /**
   * Not read or written by any method here.
   */
  private int nombreLignesInCammande = 0;

  /**
   * Alignment codes passed as the first argument of Ticket2.addNewLine.
   */
  private static final int ALIGN_LEFT = 0;
  private static final int ALIGN_CENTER = 1;
  private static final int ALIGN_RIGHT = 2;
  public static final int LOGO_WIDTH = 256;
  public static final int LOGO_HEIGHT = 256;

  private static final SimpleDateFormat dateFormatterYearLess = new SimpleDateFormat("dd/MM");
  private static final SimpleDateFormat HorraireFormatter = new SimpleDateFormat("HH'h'mm");
  private static final SimpleDateFormat dateFormatterFull =
      new SimpleDateFormat("dd/MM/yyyy - HH:mm");
  private static final SimpleDateFormat dateFormatterFullFacture =
      new SimpleDateFormat("dd/MM/yyyy à HH'h'mm'm'ss's'");
  private static final SimpleDateFormat dateMonthFormatter =
      new SimpleDateFormat("MMMM yyyy");
  private static final SimpleDateFormat dateFormatter =
      new SimpleDateFormat("dd/MM/yyyy");
  /**
   * Raw, untyped map that is shared statically and is not used by the code here.
   */
  public static Map ticketStatus = new HashMap<>();
  public static String barIP;
  public static int numKitchenTickets;
  public static int numBarTickets;
  public static String barTicketHeader;
  public static String barTicketFooter;
  public static String avoirTicketFooter;
  public static boolean printLogo;
  public static String barConnexion;
  public static String defaultKitchenConnexion;
  public static String barUsbDevice;
  public static String defaultKitchenUsbDevice;
  /**
   * These static settings are shared by every PrinterHelper, and each constructor call overwrites
   * them with the values below.
   */
  public static int CUSTOMER_TICKET_WIDTH;
  public static int KITCHEN_TICKET_WIDTH;
  public static int AVAILABLE_CUSTOMER_WIDTH;
  public static int MIN_TICKET_LINES;
  public static String LINE_OF_DASHES;
  public static String LINE_OF_STARS;
  public static boolean HAS_CASH_DRAWER;
  public static boolean PRINT_GIVE_BACK;
  public static boolean BOLDER_KITCHEN_TICKET;
  /**
   * Stays 0 until printCloseCaisseCenter sets it from the printer width, and the padding and
   * alignment helpers read it, so they give unpadded or invalid layouts if called earlier.
   */
  public static int TICKET_WIDTH;
  public static int AVAILABLE_WIDTH;
  private static boolean printDeliveryTicketAlsoInKitchen;
  public static boolean CASH_DRAWER_ON_OXHOO;
  public static boolean ADD_DESCRIPTION_ON_KICTHEN_TICKETS;
  public static boolean ADD_TOTAL_ON_KICTHEN_TICKETS;
  public static boolean SINGLE_ORDER_TYPE;
  private static boolean DONT_PRINT_NUM_ORDER_ON_KICTHEN_TICKETS;
  private static boolean PRINT_TABLE_ON_CUSTOMER_TICKET;
  private static boolean ADD_CANCELED_ORDERS_ON_Z_TICKET;
  private static boolean PRINT_PAYMENTS;
  private static boolean PRINT_ALL_INGREDIENTS;
  private static boolean PRINT_ALLO_RESTO_ALSO_IN_KITCHEN;
  private static boolean PRINT_CUSTOMER_NAME_ON_KITCHEN;

  public static int BAR_PRINTER_BAUDRATE;
  public static int KITCHEN_PRINTER_BAUDRATE;
  public static boolean DELIVERY_SERVICES ;


  /**
   * Pads the formatted line with spaces up to TICKET_WIDTH and ends it with a newline, so with
   * TICKET_WIDTH 32 "Total" gets 27 spaces. A line longer than the width is appended whole,
   * without truncation.
   */
  public static void appendLine(StringBuilder buffer, String format, Object... args) {
    String line = String.format(format, args);
    buffer.append(line);
    if (line.length() < TICKET_WIDTH) {
      int emptyLength = TICKET_WIDTH - line.length();
      for (int i = 0; i < emptyLength; i++) {
        buffer.append(' ');
      }
    }
    buffer.append('\n');
  }

  /**
   * Works the same as appendLine, padding to TICKET_WIDTH and adding a newline.
   */
  public static void appendLine2(StringBuilder buffer, String format, Object... args) {
    String line = String.format(format, args);
    buffer.append(line);
    if (line.length() < TICKET_WIDTH) {
      int emptyLength = TICKET_WIDTH - line.length();
      for (int i = 0; i < emptyLength; i++) {
        buffer.append(' ');
      }
    }
    buffer.append('\n');
  }

  /**
   * Builds a format string whose field width is the free space, so with TICKET_WIDTH 32 and
   * "12,50" the empty string is padded to 27 spaces before the 5-character text.
   */
  private static String formatAlignRight(String text) {
    int elementsLength = text.length();
    int whiteSpaces = TICKET_WIDTH - elementsLength;
    return String.format("%" + whiteSpaces + "s%s", "", text);
  }

  /**
   * Puts the free space between the two texts, so with width 32, "Total" (5) and "12,50 €" (7) are
   * separated by 20 spaces.
   */
  private static String formatAlignLeftRight(String left, String right) {
    int elementsLength = left.length() + right.length();
    int whiteSpaces = TICKET_WIDTH - elementsLength;
    // A zero width would produce the format "%0s", which Formatter rejects because the 0 flag
    // needs a width, so the texts are joined directly instead.
    if (whiteSpaces == 0) {
      return String.format("%s%s", left, right);
    }
    return String.format("%s%" + whiteSpaces + "s%s", left, "", right);
  }

  /**
   * Cuts the text to at most AVAILABLE_WIDTH characters, and a shorter text comes back unchanged.
   */
  public static String formatMax(String str) {
    return str.length() > AVAILABLE_WIDTH ? str.substring(0, AVAILABLE_WIDTH) : str;
  }


  private static String formatCenterWithDashes(String text) {

    // With width 32 and "TVA", (32 - 3 - 2) / 2 = 13 dashes go on each side, giving 31 characters.
    // An odd remainder is dropped, so the line can be one short of the width.
    int whiteSpaces = (TICKET_WIDTH - text.length() - 2) / 2;
    // A new char array is filled with NUL characters, and replacing them yields a run of dashes of
    // that length.
    String header = new String(new char[whiteSpaces]).replace("\0", "-");
    return String.format("%s %s %s", header, text, header);
  }


  private static String formatAlignCenter(String text) {
    // With width 32, "Résumé" (6) gets 13 spaces on each side for 32 characters, while "TVA" gets
    // 14 each side for 31.
    int whiteSpaces = (TICKET_WIDTH - text.length()) / 2;
    // Returns the text unchanged when no padding fits, because "%0s" would be an invalid format.
    if (whiteSpaces == 0)
      return text;
    return String.format("%" + whiteSpaces + "s%s%" + whiteSpaces + "s", "", text, "");
  }

  /**
   * Supplies the width and the connection settings (ip, name, type, port, baud rate) used by
   * printCloseCaisseCenter.
   */
  PrinterInfo printerCaisse;
  PrinterInfo ecranSuivi;
  int z = 0;


  /**
   * The printer width must already be set on printerCaisse, because the customer widths and the
   * dash and star lines are derived from it here.
   */
  public PrinterHelper(PrinterInfo printerCaisse) {
    this.printerCaisse = printerCaisse;
    MIN_TICKET_LINES = 1;
    SINGLE_ORDER_TYPE = false;

    CUSTOMER_TICKET_WIDTH = printerCaisse.getWith();
    KITCHEN_TICKET_WIDTH = 40;
    // With a width of 48 this gives 31.
    AVAILABLE_CUSTOMER_WIDTH = CUSTOMER_TICKET_WIDTH - 17;
    // Both lines are exactly CUSTOMER_TICKET_WIDTH characters long, built by replacing the NULs of
    // a fresh char array.
    LINE_OF_DASHES = new String(new char[CUSTOMER_TICKET_WIDTH]).replace("\0", "-");
    LINE_OF_STARS = new String(new char[CUSTOMER_TICKET_WIDTH]).replace("\0", "#");

    barIP = "192.168.1.120";
    //number of kitchen tickets to print
    numKitchenTickets = 1;
    //number of Bar tickets to print
    numBarTickets = 1;

    //Header to show on Tickets printed to Bar
    barTicketHeader = "Bienvenue\n\n";
    //Footer to show on Tickets printed to Bar
    barTicketFooter = "Merci et à bientôt";
    //Footer to show on avoir Tickets printed to Bar
    avoirTicketFooter = "Merci et à bientôt";
    printLogo = false;
    // Runs after the header and footer are assigned so that Ticket2 receives these values.
    Ticket2.init(barTicketHeader, barTicketFooter);
    //Bold kitchen tickets
    BOLDER_KITCHEN_TICKET = false;
    //Cash drawer available
    HAS_CASH_DRAWER = true;
    //Print give back on customer ticket
    PRINT_GIVE_BACK = false;
    //Printer type (usb or network)
    barConnexion = "reseau";
    defaultKitchenConnexion = "reseau";
    //USB device serial string
    barUsbDevice = "";
    defaultKitchenUsbDevice = "";

    // Both connections are set to "reseau" just above, so neither of these branches runs with the
    // values as written.
    if (barConnexion.equals("USB"))
      barIP = barUsbDevice;
    if (defaultKitchenConnexion.equals("USB"))
      printDeliveryTicketAlsoInKitchen = false;

    CASH_DRAWER_ON_OXHOO = true;

    //Affiche description produit pour tous les produits imprimés en cuisine
    ADD_DESCRIPTION_ON_KICTHEN_TICKETS = false;
    ADD_TOTAL_ON_KICTHEN_TICKETS = false;
    DONT_PRINT_NUM_ORDER_ON_KICTHEN_TICKETS = false;
    PRINT_TABLE_ON_CUSTOMER_TICKET = false;
    ADD_CANCELED_ORDERS_ON_Z_TICKET = false;
    PRINT_PAYMENTS = true;
    PRINT_ALL_INGREDIENTS = true;
    PRINT_ALLO_RESTO_ALSO_IN_KITCHEN = false;
    PRINT_CUSTOMER_NAME_ON_KITCHEN = false;

    BAR_PRINTER_BAUDRATE = 1;
    KITCHEN_PRINTER_BAUDRATE = 1;
    DELIVERY_SERVICES = false;
  }


  /**
   * dateStart and dateEnd must be non-null because getYear is called on them, and payments and
   * taxes must be non-null lists. The tvas argument is not used as given, because it is recomputed
   * from the taxes.
   */
  public void printCloseCaisseCenter(String hd, String hf, int nbOrder, double caNet, double caCanceld, double tvas,
                                     List<PaymentLine> payments, List<TaxeLine> taxes, List<UserCaisseInfo> users, MarqueNFC marqueNF,
                                     Date dateStart, Date dateEnd, String title, int nbTResto) {
    // Re-read on each call so that the static width used by the helpers matches this printer.
    TICKET_WIDTH = printerCaisse.getWith();
    AVAILABLE_WIDTH = TICKET_WIDTH;
    Ticket2 instance = new Ticket2(TICKET_WIDTH, TICKET_WIDTH);
    instance.setBoldText(true);
    //Display marque NF
    if (marqueNF != null) {
      if ((marqueNF.getCompany() != null) && (!marqueNF.getCompany().isEmpty())) {
        instance.setTextSize(1, 2);
        instance.addNewLine(ALIGN_CENTER, marqueNF.getCompany());
        instance.setTextSize(1, 1);
      }
      if ((marqueNF.getAdresse1() != null) && (!marqueNF.getAdresse1().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, marqueNF.getAdresse1());
      // Zip code and city share one line, and when only the zip is present the line keeps its
      // trailing space.
      String zipCity = "";
      if ((marqueNF.getZipCode() != null) && (!marqueNF.getZipCode().isEmpty()))
        zipCity += marqueNF.getZipCode() + " ";
      if ((marqueNF.getCity() != null) && (!marqueNF.getCity().isEmpty()))
        zipCity += marqueNF.getCity();
      if (!zipCity.isEmpty())
        instance.addNewLine(ALIGN_CENTER, zipCity);

      if ((marqueNF.getCountry() != null) && (!marqueNF.getCountry().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, marqueNF.getCountry());
      if ((marqueNF.getSiret() != null) && (!marqueNF.getSiret().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "Siret : " + marqueNF.getSiret());
      if ((marqueNF.getTvaIntra() != null) && (!marqueNF.getTvaIntra().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "TVA Intra : " + marqueNF.getTvaIntra());
      if ((marqueNF.getCodeNaf() != null) && (!marqueNF.getCodeNaf().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "Code NAF : " + marqueNF.getCodeNaf());
      if ((marqueNF.getIce() != null) && (!marqueNF.getIce().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "ICE : " + marqueNF.getIce());
      if ((marqueNF.getId_fiscal() != null) && (!marqueNF.getId_fiscal().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "I.F : " + marqueNF.getId_fiscal());
      if ((marqueNF.getRc() != null) && (!marqueNF.getRc().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "R.C : " + marqueNF.getRc());
      if ((marqueNF.getPatente() != null) && (!marqueNF.getPatente().isEmpty()))
        instance.addNewLine(ALIGN_CENTER, "N° PATENTE : " + marqueNF.getPatente());
    }

    instance.setBoldText(false);
    instance.addLineOfDashes();
    instance.blankLine(1);
    instance.setTextSize(2, 2);
    instance.addNewLine(ALIGN_CENTER, "Rapport Financier".toUpperCase());
    instance.addNewLine(ALIGN_CENTER, title.toUpperCase());
    instance.setTextSize(1, 1);
    // Each date is printed as dd/MM/yyyy, followed by the hd or hf string passed in for the start
    // or end time.
    instance.addNewLine(ALIGN_CENTER, (dateStart.getYear() == dateEnd.getYear() ? dateFormatter.format(dateStart) : dateFormatter.format(dateStart))
        + " - " + hd);
    instance.addNewLine(ALIGN_CENTER, (dateStart.getYear() == dateEnd.getYear() ? dateFormatter.format(dateEnd) : dateFormatter.format(dateEnd))
        + " - " + hf);
    instance.blankLine(1);
    instance.addLineOfDashes();
    instance.blankLine(1);

    instance.setTextSize(1, 2);
    instance.setBoldText(true);
    instance.addNewLine(ALIGN_CENTER, "Chiffres d'affaires");
    instance.setBoldText(false);
    instance.setTextSize(1, 1);
    instance.addNewLine(ALIGN_CENTER, Formats.CURRENCY.formatValue(caNet));
    instance.addNewLine(ALIGN_CENTER, nbOrder + " commandes");
    // The meal-voucher count line appears only when at least one was counted.
    if (nbTResto > 0)
      instance.addNewLine(ALIGN_CENTER, nbTResto + " Tickets Resto");
    instance.setTextSize(1, 1);
    // One centred line per payment type with its amount, in list order.
    for (PaymentLine ct : payments) {
      instance.addNewLine(ALIGN_CENTER, ct.getM_PaymentType() + " : " + Formats.CURRENCY.formatValue(ct.getM_PaymentValue()));
    }
    instance.blankLine(1);
    instance.addLineOfDashes();
    instance.blankLine(1);

    instance.setTextSize(1, 2);
    instance.setBoldText(true);
    instance.addNewLine(ALIGN_CENTER, "TVA");
    instance.setBoldText(false);
    instance.setTextSize(1, 1);
    // The total VAT is rebuilt as the sum of the tax lines, so with lines of 1.10 and 4.00 it
    // prints 5.10 whatever tvas was passed in.
    tvas = 0;
    for (TaxeLine ct : taxes) {
      instance.addNewLine(ALIGN_LEFT, "TVA à " + ct.getName() + " : " + Formats.CURRENCY.formatValue(ct.getTotal()));
      tvas += ct.getTotal();
    }
    instance.blankLine(1);
    instance.addNewLine(ALIGN_LEFT, "TVA à reverser " + Formats.CURRENCY.formatValue(tvas));
    instance.blankLine(1);
    instance.addLineOfDashes();
    instance.blankLine(1);

    instance.setTextSize(1, 2);
    instance.setBoldText(true);
    instance.addNewLine(ALIGN_CENTER, "Résumé");
    instance.setBoldText(false);
    instance.setTextSize(1, 1);
    instance.addNewLine(ALIGN_LEFT, "Chiffre d'affaire total net: " + Formats.CURRENCY.formatValue(caNet));
    instance.addNewLine(ALIGN_LEFT, "Chiffre d'affaire annulé : " + Formats.CURRENCY.formatValue(caCanceld));
    // The blank lines come before cut, so the last text sits above the cut.
    instance.blankLine(6);
    instance.cut();

    // byteValue keeps the low 8 bits of each Integer in the ticket's byte list.
    byte[] mesBytes = new byte[instance.bytes.size()];
    int i = 0;
    for (Integer b : instance.bytes) {
      mesBytes[i++] = b.byteValue();
    }
    String st = new String(mesBytes);
    // The Ticket2 object itself is passed on with the printer's connection settings, along with a
    // title and an error message for the print.
    PrinterHelper.printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), instance, "Fermeture de caisse", "L'impression du ticket de fermeture de caisse a échoué.",
        printerCaisse.getPort(), printerCaisse.getBand_rate(), printerCaisse);
  }

  /**
   * The connection type must match "USB", "Réseau" or "Serial" exactly, including case and accent.
   * Any other value, or null, creates no ActionPrint and gives no error. Exactly one of the three
   * boolean flags is true: the first for USB, the second for Serial and the third for Réseau.
   */
  public static void printTicket(String ip, String title, String type, Ticket2 data, String titleerreur,
                                 String erreur, String port, String band_rate, PrinterInfo printerInfo) {
    if (type != null) {
      switch (type) {
        case "USB": {
          new ActionPrint(ip, title, true, false, false, data, titleerreur, erreur, port, band_rate, printerInfo).execute();
          break;
        }
        case "Réseau": {
          new ActionPrint(ip, title, false, false, true, data, titleerreur, erreur, port, band_rate, printerInfo).execute();
          break;
        }
        case "Serial": {
          new ActionPrint(ip, title, false, true, false, data, titleerreur, erreur, port, band_rate, printerInfo).execute();
          break;
        }
      }
    }
  }

  /**
   * Same dispatch, but ip, name, port and baud rate are all taken from printerInfo, which must be
   * non-null.
   */
  public static void printTicket(Ticket2 data, String titleerreur, String erreur, PrinterInfo printerInfo) {
    if (printerInfo.getType() != null) {
      switch (printerInfo.getType()) {
        case "USB": {
          new ActionPrint(printerInfo.getIp(), printerInfo.getNamePrinter(), true, false, false, data, titleerreur, erreur, printerInfo.getPort(), printerInfo.getBand_rate(), printerInfo).execute();
          break;
        }
        case "Réseau": {
          new ActionPrint(printerInfo.getIp(), printerInfo.getNamePrinter(), false, false, true, data, titleerreur, erreur, printerInfo.getPort(), printerInfo.getBand_rate(), printerInfo).execute();
          break;
        }
        case "Serial": {
          new ActionPrint(printerInfo.getIp(), printerInfo.getNamePrinter(), false, true, false, data, titleerreur, erreur, printerInfo.getPort(), printerInfo.getBand_rate(), printerInfo).execute();
          break;
        }
      }
    }
  }

  /**
   * Same type-to-flag dispatch, but uses the ActionPrint constructor that takes no Ticket2
   * content.
   */
  public static void printTicket(String ip, String title, String type, String titleerreur, String erreur, String port,
                                 String band_rate, PrinterInfo printerInfo) {
    if (type != null) {

      switch (type) {
        case "USB": {
          new ActionPrint(ip, title, true, false, false, titleerreur, erreur, port, band_rate, printerInfo).execute();
          break;
        }
        case "Réseau": {
          new ActionPrint(ip, title, false, false, true, titleerreur, erreur, port, band_rate, printerInfo).execute();
          break;
        }
        case "Serial": {
          new ActionPrint(ip, title, false, true, false, titleerreur, erreur, port, band_rate, printerInfo).execute();
          break;
        }
      }
    }
  }

}
