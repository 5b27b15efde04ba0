package payslip;

/**
 * One overtime record of the registroDeHoras table: the day, month and year it belongs to, the
 * hours and minutes worked at a percentage, a note and the date as year-month-day.
 */
public class RegistroDeHoras {

    private final Integer id;
    private final int dia;
    private final int mes;
    private final int ano;
    private final int horas;
    private final int minutos;
    private final int percentual;
    private final String observacao;
    private final String formattedDate;

    public RegistroDeHoras(Integer id, int dia, int mes, int ano, int horas, int minutos,
                           int percentual, String observacao, String formattedDate) {
        this.id = id;
        this.dia = dia;
        this.mes = mes;
        this.ano = ano;
        this.horas = horas;
        this.minutos = minutos;
        this.percentual = percentual;
        this.observacao = observacao;
        this.formattedDate = formattedDate;
    }

    public Integer getId() {
        return id;
    }

    public int getDia() {
        return dia;
    }

    public int getMes() {
        return mes;
    }

    public int getAno() {
        return ano;
    }

    public int getHoras() {
        return horas;
    }

    public int getMinutos() {
        return minutos;
    }

    public int getPercentual() {
        return percentual;
    }

    public String getObservacao() {
        return observacao;
    }

    public String getFormattedDate() {
        return formattedDate;
    }
}
