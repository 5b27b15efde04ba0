/*
 * Holds one payslip as immutable values: every amount, the description and the date are kept as
 * the text they were built with, and only the id is a nullable Integer. Parcel writing and reading
 * must keep the same field order, because createFromParcel passes the values it reads straight
 * into the positional 26-argument constructor. The getters only return fields; nothing here
 * parses, checks or recomputes an amount.
 */
package payslip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored payslip: the row id and the 25 text values of the contracheque table, in its column
 * order. Parcelable, so the list screen can hand it to the detail screen.
 */
public class Payslip implements Parcelable {

    /**
     * Boxed so it can be null. writeValue and readValue carry a null through a Parcel, which
     * writeInt could not.
     */
    private final Integer payslipId;
    /**
     * This and the amount fields below are text, not numbers, so any arithmetic on them has to
     * parse first.
     */
    private final String description;
    private final String salarioBruto;
    private final String calculoProporcional;
    private final String valorPericulosidade;
    private final String valorInsalubridade;
    private final String valorAdicionalNoturno;
    private final String valorHoraExtra1;
    private final String valorHoraExtra2;
    private final String valorHoraExtra3;
    private final String valorHoraExtra4;
    private final String valorHoraExtra5;
    private final String valorDRS;
    private final String valorSalarioFamilia;
    private final String valorOutrosAdicionais;
    /**
     * Kept as its own value beside the individual deductions. Nothing in this class checks that it
     * equals their sum.
     */
    private final String totalDeDescontos;
    private final String descontoINSS;
    private final String descontoIR;
    private final String descontoFaltas;
    private final String descontoAdiantamento;
    private final String descontoValeTransporte;
    private final String descontoTicket;
    private final String descontoPlanoDeSaude;
    private final String descontoOutrosDescontos;
    /**
     * PayslipAdapter shows this text as each row's net pay.
     */
    private final String salarioLiquido;
    /**
     * PayslipAdapter shows this text as each row's date, in whatever format the creator stored.
     */
    private final String data;

    /**
     * Parameters come in the same order as the fields, which is also the order writeToParcel
     * writes them. Swapping two String parameters still compiles, so any change must keep the
     * constructor, writeToParcel and CREATOR in step.
     */
    public Payslip(Integer payslipId,
                   String description,
                   String salarioBruto,
                   String calculoProporcional,
                   String valorPericulosidade,
                   String valorInsalubridade,
                   String valorAdicionalNoturno,
                   String valorHoraExtra1,
                   String valorHoraExtra2,
                   String valorHoraExtra3,
                   String valorHoraExtra4,
                   String valorHoraExtra5,
                   String valorDRS,
                   String valorSalarioFamilia,
                   String valorOutrosAdicionais,
                   String totalDeDescontos,
                   String descontoINSS,
                   String descontoIR,
                   String descontoFaltas,
                   String descontoAdiantamento,
                   String descontoValeTransporte,
                   String descontoTicket,
                   String descontoPlanoDeSaude,
                   String descontoOutrosDescontos,
                   String salarioLiquido,
                   String data) {
        this.payslipId = payslipId;
        this.description = description;
        this.salarioBruto = salarioBruto;
        this.calculoProporcional = calculoProporcional;
        this.valorPericulosidade = valorPericulosidade;
        this.valorInsalubridade = valorInsalubridade;
        this.valorAdicionalNoturno = valorAdicionalNoturno;
        this.valorHoraExtra1 = valorHoraExtra1;
        this.valorHoraExtra2 = valorHoraExtra2;
        this.valorHoraExtra3 = valorHoraExtra3;
        this.valorHoraExtra4 = valorHoraExtra4;
        this.valorHoraExtra5 = valorHoraExtra5;
        this.valorDRS = valorDRS;
        this.valorSalarioFamilia = valorSalarioFamilia;
        this.valorOutrosAdicionais = valorOutrosAdicionais;
        this.totalDeDescontos = totalDeDescontos;
        this.descontoINSS = descontoINSS;
        this.descontoIR = descontoIR;
        this.descontoFaltas = descontoFaltas;
        this.descontoAdiantamento = descontoAdiantamento;
        this.descontoValeTransporte = descontoValeTransporte;
        this.descontoTicket = descontoTicket;
        this.descontoPlanoDeSaude = descontoPlanoDeSaude;
        this.descontoOutrosDescontos = descontoOutrosDescontos;
        this.salarioLiquido = salarioLiquido;
        this.data = data;
    }

    /**
     * Parcelable requires a public static field named CREATOR. Android finds it by reflection when
     * rebuilding a Payslip from a Parcel.
     */
    public static final Creator<Payslip> CREATOR = new Creator<Payslip>() {
        @Override
        public Payslip createFromParcel(Parcel in) {
            // Mirrors the writeValue of payslipId. It yields null when null was written, and uses
            // Integer's class loader to resolve the tagged type.
            Integer id = (Integer) in.readValue(Integer.class.getClassLoader());
            // Java evaluates arguments left to right. So the nth readString call fills the nth
            // String parameter, matching the nth writeString after the id: description first, data
            // last.
            return new Payslip(id,
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public Payslip[] newArray(int size) {
            // Lets a Parcel allocate a typed array when it reads several Payslip objects at once.
            return new Payslip[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first with writeValue, which tags the type so that null survives. The matching
        // read in CREATOR must therefore start with readValue.
        dest.writeValue(payslipId);
        // From here on, the order of writes must match the constructor's String parameters
        // exactly.
        dest.writeString(description);
        dest.writeString(salarioBruto);
        dest.writeString(calculoProporcional);
        dest.writeString(valorPericulosidade);
        dest.writeString(valorInsalubridade);
        dest.writeString(valorAdicionalNoturno);
        dest.writeString(valorHoraExtra1);
        dest.writeString(valorHoraExtra2);
        dest.writeString(valorHoraExtra3);
        dest.writeString(valorHoraExtra4);
        dest.writeString(valorHoraExtra5);
        dest.writeString(valorDRS);
        dest.writeString(valorSalarioFamilia);
        dest.writeString(valorOutrosAdicionais);
        dest.writeString(totalDeDescontos);
        dest.writeString(descontoINSS);
        dest.writeString(descontoIR);
        dest.writeString(descontoFaltas);
        dest.writeString(descontoAdiantamento);
        dest.writeString(descontoValeTransporte);
        dest.writeString(descontoTicket);
        dest.writeString(descontoPlanoDeSaude);
        dest.writeString(descontoOutrosDescontos);
        dest.writeString(salarioLiquido);
        dest.writeString(data);
    }

    public Integer getPayslipId() {
        return payslipId;
    }

    public String getDescription() {
        return description;
    }

    public String getSalarioBruto() {
        return salarioBruto;
    }

    public String getCalculoProporcional() {
        return calculoProporcional;
    }

    public String getValorPericulosidade() {
        return valorPericulosidade;
    }

    public String getValorInsalubridade() {
        return valorInsalubridade;
    }

    public String getValorAdicionalNoturno() {
        return valorAdicionalNoturno;
    }

    public String getValorHoraExtra1() {
        return valorHoraExtra1;
    }

    public String getValorHoraExtra2() {
        return valorHoraExtra2;
    }

    public String getValorHoraExtra3() {
        return valorHoraExtra3;
    }

    public String getValorHoraExtra4() {
        return valorHoraExtra4;
    }

    public String getValorHoraExtra5() {
        return valorHoraExtra5;
    }

    public String getValorDRS() {
        return valorDRS;
    }

    public String getValorSalarioFamilia() {
        return valorSalarioFamilia;
    }

    public String getValorOutrosAdicionais() {
        return valorOutrosAdicionais;
    }

    public String getTotalDeDescontos() {
        return totalDeDescontos;
    }

    public String getDescontoINSS() {
        return descontoINSS;
    }

    public String getDescontoIR() {
        return descontoIR;
    }

    public String getDescontoFaltas() {
        return descontoFaltas;
    }

    public String getDescontoAdiantamento() {
        return descontoAdiantamento;
    }

    public String getDescontoValeTransporte() {
        return descontoValeTransporte;
    }

    public String getDescontoTicket() {
        return descontoTicket;
    }

    public String getDescontoPlanoDeSaude() {
        return descontoPlanoDeSaude;
    }

    public String getDescontoOutrosDescontos() {
        return descontoOutrosDescontos;
    }

    public String getSalarioLiquido() {
        return salarioLiquido;
    }

    public String getData() {
        return data;
    }
}
