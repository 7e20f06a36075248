package fr.brivevio.printer.finance.printerService;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

/**
 * Sends a job's ticket to a network, USB (system print queue) or serial printer.
 */
class Printer {

    private static final int RAW_PORT = 9100;

    /**
     * When the ticket cannot be sent, an error dialog with the job's title and message is shown
     * and the program goes on.
     */
    static void print(ActionPrint job) {
        // A job without a ticket sends zero bytes instead of failing.
        byte[] data = new byte[0];
        if (job.getTicket2() != null) {
            // Each stored value is 0-255. byteValue keeps the same bits, so 233 becomes -23.
            data = new byte[job.getTicket2().bytes.size()];
            for (int i = 0; i < data.length; i++) {
                data[i] = job.getTicket2().bytes.get(i).byteValue();
            }
        }
        try {
            // If none of the three kinds is selected, nothing is sent and no dialog is shown.
            if (job.isReseauPrinter()) {
                // The socket is closed right after the write, which tells the printer the job has
                // ended.
                try (Socket socket = new Socket(job.getPrinterIP(), RAW_PORT)) {
                    socket.getOutputStream().write(data);
                }
            } else if (job.isUsbPrinter()) {
                usbPrint(job.getPrinterName(), data);
            } else if (job.isSerialPrinter()) {
                // A baud rate that is not a number throws NumberFormatException, which leads to
                // the same error dialog.
                serialPrint(job.getPortName(), Integer.parseInt(job.getBaudRate()), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog goes through runLater because this method may run off the JavaFX thread.
            Platform.runLater(() -> {
                Alert alert = new Alert(Alert.AlertType.ERROR, job.getErrMsg());
                alert.setTitle(job.getErrTitle());
                alert.show();
            });
        }
    }

    private static void usbPrint(String printerName, byte[] data) throws Exception {
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            // Matched by exact name; the first match receives the job.
            if (service.getName().equals(printerName)) {
                service.createPrintJob().print(new SimpleDoc(data, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
                return;
            }
        }
        throw new IOException("Pas d'imprimante nommée " + printerName);
    }

    private static void serialPrint(String portName, int baudRate, byte[] data) throws Exception {
        SerialPort port = SerialPort.getCommPort(portName);
        port.setBaudRate(baudRate);
        if (!port.openPort()) {
            throw new IOException("Port " + portName + " non ouvert");
        }
        // Worked example of the wait below: 1,000 bytes at 9600 baud gives 10,000,000 / 9600 =
        // 1041 ms.
        try (OutputStream out = port.getOutputStream()) {
            out.write(data);
            // Closing the port drops what is not sent yet: wait as long as the bytes take at this
            // rate, ten bits each.
            Thread.sleep(data.length * 10000L / baudRate);
        } finally {
            // The port is closed even when the write or the wait fails.
            port.closePort();
        }
    }
}
