package fr.brivevio.printer.finance.printerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import fr.brivevio.printer.finance.models.PaymentLine;
import fr.brivevio.printer.finance.models.TaxeLine;

import org.junit.Test;

public class PrinterHelperTest {

    /** The serial printer is one end of a pseudo-terminal pair made by socat. */
    @Test
    public void serialReportReachesThePort() throws Exception {
        Path dir = Files.createTempDirectory("serial");
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir.resolve("ttyA"),
                "pty,raw,echo=0,link=" + dir.resolve("ttyB")).start();
        try {
            while (!Files.exists(dir.resolve("ttyA")) || !Files.exists(dir.resolve("ttyB"))) {
                Thread.sleep(50);
            }
            InputStream in = new FileInputStream(dir.resolve("ttyB").toFile());
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
                try (in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    while (!out.toString("IBM00858").endsWith("\u001dV\u0000")) {
                        out.write(in.read());
                    }
                    return out.toString("IBM00858");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            PrinterInfo serial = new PrinterInfo(0, null, "Serial", null, null, 47, 0, "Serial",
                    dir.resolve("ttyA").toString(), "9600");
            new PrinterHelper(serial).printCloseCaisseCenter("08:00", "23:30", 5, 99.9, 0, 0,
                    List.of(new PaymentLine("CB", 99.9, 0)), List.of(new TaxeLine("1", "20%", 0.2, 16.65, 0d, 0d)),
                    null, null, new Date(), new Date(), "Z", 0);
            String ticket = received.get(30, TimeUnit.SECONDS);
            assertTrue(ticket, ticket.contains("RAPPORT FINANCIER") && ticket.contains("CB : 99.90")
                    && ticket.contains("TVA à reverser 16.65"));
        } finally {
            socat.destroy();
        }
    }

    @Test
    public void csvLineIsReadBack() {
        PrinterInfo read = new PrinterInfo(new PrinterInfo(3, "Caisse", "Réseau", null, "127.0.0.1", 47, 2, "Réseau")
                .getPrinterAsString());
        assertEquals(3, read.getImportedId());
        assertEquals("Caisse", read.getName());
        assertEquals("Réseau", read.getType());
        assertEquals("127.0.0.1", read.getIp());
        assertEquals(47, read.getWith());
        assertEquals(2, read.getNumber());
        assertEquals("Réseau", read.getTypePrinter());
        assertEquals(2, new PrinterInfo(new PrinterInfo(4, "Bar", "USB", "Bar", null, 47, 2, null)
                .getPrinterAsString()).getNumber());
    }
}
