/*
 * Drives the loaded window end to end from the JUnit thread: every UI action is posted to the
 * JavaFX thread through onFx and awaited, and tickets are caught by a loopback listener that takes
 * the printer's place. The tests share one window in a static field, so a loads it, b fills it and
 * prints over the network, c reuses b's entries for a USB print before loading a second window
 * from the stored rows, and d makes two prints fail on that same window.
 */
package fr.brivevio.printer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.brivevio.printer.finance.dao.impl.MarqueInfoDao;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.DialogPane;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.print.PrintService;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The window as the program loads it, on a new test database; the methods run in name order. Needs
 * a display (Xvfb) and the CUPS raw queue TicketUSB on socket://127.0.0.1:9101 (see .ci/run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@SuppressWarnings("unchecked")
public class FXMLDocumentControllerTest {

    /**
     * Set by a and used by every later test, so running one of the later tests alone finds it
     * null.
     */
    private static FXMLLoader window;

    @BeforeClass
    public static void startFx() {
        // Starts the toolkit without an Application, which may happen only once per JVM, hence
        // @BeforeClass; implicit exit off keeps the toolkit alive when the last window closes, as
        // happens when d closes its alerts.
        Platform.startup(() -> { });
        Platform.setImplicitExit(false);
    }

    /**
     * Runs the call on the JavaFX thread and blocks the test until it ends; any throw, assertion
     * errors included, comes back out of get wrapped in an ExecutionException. Calling it from the
     * JavaFX thread itself would never return, as the posted call could not run.
     */
    private static <T> T onFx(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get();
    }

    private static FXMLLoader load() throws Exception {
        return onFx(() -> {
            // Loads the same FXML as PrinterFinance.start, so the window and its controller are
            // built as at a real start.
            FXMLLoader loader = new FXMLLoader(PrinterFinance.class.getResource("FXMLDocument.fxml"));
            loader.load();
            return loader;
        });
    }

    /**
     * Looks a node up by its fx:id; the cast is unchecked, so a wrong type fails only where the
     * result is used, and an unknown id gives null.
     */
    private static <T> T node(FXMLLoader loader, String id) {
        return (T) loader.getNamespace().get(id);
    }

    private static String text(FXMLLoader loader, String id) {
        return FXMLDocumentControllerTest.<TextInputControl>node(loader, id).getText();
    }

    /** Prints on the JavaFX thread while a listener on the port takes the ticket. */
    private static String printTo(int port) throws Exception {
        // The listener is bound on loopback before print runs, so the printer's connection is
        // queued in the backlog of one; accept then waits at most a minute.
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(60000);
            onFx(() -> {
                ((FXMLDocumentController) window.getController()).print();
                return null;
            });
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                // Reads until the printer closes the connection and decodes with IBM00858, the
                // code page Ticket2 writes text in, so é and € compare as plain text.
                return new String(in.readAllBytes(), "IBM00858");
            }
        }
    }

    private static void fill(Map<String, String> values) throws Exception {
        onFx(() -> {
            values.forEach((id, value) -> FXMLDocumentControllerTest.<TextInputControl>node(window, id).setText(value));
            return null;
        });
    }

    @Test
    public void a_startOnEmptyDatabaseShowsDefaults() throws Exception {
        window = load();
        // The default range is the whole previous month: on a run on 15 May, start is 1 April and
        // the end is 30 April.
        LocalDate start = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        assertEquals(start, ((DatePicker) node(window, "dateStart")).getValue());
        assertEquals(start.withDayOfMonth(start.lengthOfMonth()), ((DatePicker) node(window, "dateEnd")).getValue());
        ComboBox<String> currency = node(window, "currencyCombo");
        // Both currency patterns are offered in this order, with the euro one chosen.
        assertEquals(List.of("#0.00 €", "#0.00 DH"), currency.getItems());
        assertEquals("#0.00 €", currency.getValue());
        ComboBox<PrintService> printers = node(window, "printersUSBCombo");
        assertTrue(printers.getItems().stream().anyMatch(p -> p.getName().equals("TicketUSB")));
        // With no brand row stored yet, the company field is null or empty.
        assertTrue(text(window, "jCompany") == null || text(window, "jCompany").isEmpty());
    }

    @Test
    public void b_networkReport() throws Exception {
        // Payment kinds and VAT rates not named here stay empty, and the last assertion checks
        // that they print nothing.
        fill(Map.ofEntries(Map.entry("jCompany", "Brasserie du Port"), Map.entry("jAddress", "1 quai du Port"),
                Map.entry("jZipCode", "13002"), Map.entry("jCity", "Marseille"), Map.entry("jCountry", "France"),
                Map.entry("jSiret", "12345678900012"), Map.entry("jTvaIntra", "FR12345678901"),
                Map.entry("titleText", "Z du mois"), Map.entry("hstart", "08:00"), Map.entry("hEnd", "23:30"),
                Map.entry("cAN", "1234.50"), Map.entry("cACanceled", "10"), Map.entry("nbCMD", "42"),
                Map.entry("nbTR", "3"), Map.entry("espece", "200"), Map.entry("CB", "1000.50"),
                Map.entry("tva20", "205.75"), Map.entry("tva10", "3.5"), Map.entry("ip", "127.0.0.1")));
        onFx(() -> {
            ((RadioButton) node(window, "net")).setSelected(true);
            return null;
        });
        // Port 9100 is the raw port Printer uses for network printers, at the IP filled in above.
        String ticket = printTo(9100);
        LocalDate start = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        String[] expected = {"Brasserie du Port", "13002 Marseille", "Siret : 12345678900012",
                "TVA Intra : FR12345678901", "RAPPORT FINANCIER", "Z DU MOIS",
                String.format("%02d/%02d/%d - 08:00", 1, start.getMonthValue(), start.getYear()),
                String.format("%02d/%02d/%d - 23:30", start.lengthOfMonth(), start.getMonthValue(), start.getYear()),
                "1234.50 €", "42 commandes", "3 Tickets Resto", "Espèce : 200.00 €", "CB : 1000.50 €",
                "TVA à 20% : 205.75 €", "TVA à 10% : 3.50 €", "TVA à reverser 209.25 €",
                "Chiffre d'affaire annulé : 10.00 €", "\u001dV"};
        for (String line : expected) {
            assertTrue(line + " in " + ticket, ticket.contains(line));
        }
        assertTrue(!ticket.contains("Cheque") && !ticket.contains("Avoir") && !ticket.contains("5,5%"));
    }

    @Test
    public void c_usbReportThenRestartRestoresLastSettings() throws Exception {
        // Only the company changes; the city, IP, cash and VAT entered in b are still in the
        // fields and print again, now with DH.
        fill(Map.of("jCompany", "Brasserie du Quai"));
        onFx(() -> {
            ((RadioButton) node(window, "usb")).setSelected(true);
            ComboBox<PrintService> printers = node(window, "printersUSBCombo");
            printers.getItems().stream().filter(p -> p.getName().equals("TicketUSB")).forEach(printers::setValue);
            ((ComboBox<String>) node(window, "currencyCombo")).setValue("#0.00 DH");
            return null;
        });
        // Port 9101 is where the TicketUSB queue forwards its raw jobs, so the listener sees what
        // the system queue printed.
        String ticket = printTo(9101);
        assertTrue(ticket, ticket.contains("Brasserie du Quai") && ticket.contains("Espèce : 200.00 DH")
                && ticket.contains("TVA à reverser 209.25 DH") && ticket.contains("\u001dV"));

        // A restart: the settings are read back from the database, not from the session.
        new MarqueInfoDao().clear();
        // A second window from a fresh load: Marseille and the IP, left untouched in c, show that
        // the print stored every field and not only the changed ones.
        FXMLLoader restarted = load();
        assertEquals("Brasserie du Quai", text(restarted, "jCompany"));
        assertEquals("Marseille", text(restarted, "jCity"));
        assertEquals("127.0.0.1", text(restarted, "ip"));
        assertTrue(((RadioButton) node(restarted, "usb")).isSelected());
        assertEquals("TicketUSB", ((ComboBox<PrintService>) node(restarted, "printersUSBCombo")).getValue().getName());
        assertEquals("#0.00 DH", ((ComboBox<String>) node(restarted, "currencyCombo")).getValue());
    }

    @Test
    public void d_failedPrintsShowTheErrorAndTheWindowGoesOn() throws Exception {
        // Both prints are made to fail: nothing listens on port 9100 once b's listener is closed,
        // and the USB print has no printer chosen.
        onFx(() -> {
            ((RadioButton) node(window, "net")).setSelected(true);
            ((FXMLDocumentController) window.getController()).print();
            ((RadioButton) node(window, "usb")).setSelected(true);
            ((ComboBox<PrintService>) node(window, "printersUSBCombo")).setValue(null);
            ((FXMLDocumentController) window.getController()).print();
            return null;
        });
        // Alerts are found among all open windows by their title, and a count of 2 means one alert
        // per failed print.
        List<Window> alerts = onFx(() -> Window.getWindows().stream()
                .filter(w -> "Fermeture de caisse".equals(((Stage) w).getTitle())).collect(Collectors.toList()));
        assertEquals(2, alerts.size());
        // Each alert is closed afterwards; with implicit exit off, this leaves the toolkit
        // running.
        for (Window alert : alerts) {
            assertEquals("L'impression du ticket de fermeture de caisse a échoué.",
                    ((DialogPane) alert.getScene().getRoot()).getContentText());
            onFx(() -> {
                ((Stage) alert).close();
                return null;
            });
        }
    }
}
