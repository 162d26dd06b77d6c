package genericFutura.bd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// Consulta de um período (dataIni a dataFim, yyyy-MM-dd); cada subclasse dá só o seu SQL
public abstract class ConsultaMesDB {

    private String dataIni;
    private String dataFim;
    private ArrayList<HashMap<String, String>> arrayList;

    protected abstract String getSql();

    protected List<String> getArgs() {
        List<String> args = new ArrayList<>();
        args.add(dataIni);
        args.add(dataFim);
        return args;
    }

    public void setDataIni(String dataIni) {
        this.dataIni = dataIni;
    }

    public void setDataFim(String dataFim) {
        this.dataFim = dataFim;
    }

    public void Consulta() {
        arrayList = BancoDados.consulta(getSql(), getArgs().toArray(new String[0]));
    }

    public ArrayList<HashMap<String, String>> getArrayList() {
        return arrayList;
    }

    public static String getPrimeiroDiaMesAtual() { return dia(0, true); }

    public static String getUltimoDiaMesAtual() { return dia(0, false); }

    public static String getPrimeiroDiaMesAnterior() { return dia(-1, true); }

    public static String getUltimoDiaMesAnterior() { return dia(-1, false); }

    public static String getHoje() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static String dia(int meses, boolean primeiro) {
        Calendar data = Calendar.getInstance();
        data.set(Calendar.DAY_OF_MONTH, 1);
        data.add(Calendar.MONTH, meses);
        if (!primeiro) {
            data.set(Calendar.DAY_OF_MONTH, data.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(data.getTime());
    }
}
