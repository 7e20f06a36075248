/*
 * Starts the JavaFX program: launch calls start on the JavaFX thread, which loads the window from
 * FXMLDocument.fxml beside this class and shows it titled Rapport financier.
 */
package fr.brivevio.printer.finance;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class PrinterFinance extends Application {

    @Override
    public void start(Stage stage) throws Exception {
        Parent root = FXMLLoader.load(getClass().getResource("FXMLDocument.fxml"));
        stage.setTitle("Rapport financier");
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
