/*
 * Base for date-range queries. Callers set the start and end dates, call Consulta, then read the
 * rows from getArrayList, which stays null until Consulta runs. Subclasses supply the SQL and may
 * bind more arguments. The static helpers build ISO yyyy-MM-dd bounds for the current and previous
 * month.
 */
package genericFutura.bd;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ConsultaMesDB {

    protected String dataIni;
    protected String dataFim;
    private ArrayList<HashMap<String, String>> arrayList;

    protected abstract String getSql();

    protected String[] getArgs() {
        return new String[]{dataIni, dataFim};
    }

    public void setDataIni(String dataIni) {
        this.dataIni = dataIni;
    }

    public void setDataFim(String dataFim) {
        this.dataFim = dataFim;
    }

    public void Consulta() {
        arrayList = BancoDados.consulta(getSql(), getArgs());
    }

    public ArrayList<HashMap<String, String>> getArrayList() {
        return arrayList;
    }

    public static String getPrimeiroDiaMesAtual() { return YearMonth.now().atDay(1).toString(); }

    public static String getUltimoDiaMesAtual() { return YearMonth.now().atEndOfMonth().toString(); }

    public static String getPrimeiroDiaMesAnterior() { return YearMonth.now().minusMonths(1).atDay(1).toString(); }

    /**
     * minusMonths handles the year rollover, so in January the previous month is December of the
     * prior year.
     */
    public static String getUltimoDiaMesAnterior() { return YearMonth.now().minusMonths(1).atEndOfMonth().toString(); }
}
