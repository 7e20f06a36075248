package fr.brivevio.printer.finance.models;

/**
 * One VAT rate of the report with the VAT collected at that rate.
 */
public class TaxeLine {

    private String id;
    private String name;
    private double rate;
    /**
     * The VAT amount printed for this rate.
     */
    private Double total;
    private Double base;
    private Double totalTTC;

    /**
     * In use, rate is a fraction such as 0.2, and name is its label such as "20%". Only name and
     * total are read back.
     */
    public TaxeLine(String id, String name, double rate, Double total, Double base, Double totalTTC) {
        this.id = id;
        this.name = name;
        this.rate = rate;
        this.total = total;
        this.base = base;
        this.totalTTC = totalTTC;
    }

    public String getName() {
        return name;
    }

    public Double getTotal() {
        return total;
    }
}
