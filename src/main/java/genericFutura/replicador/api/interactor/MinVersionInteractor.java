/*
 * Fetches the minimum app version from /versao. When the installed versionName is lower, it
 * publishes a message through simpleErrorMessage; request and parse failures are only logged.
 */
package genericFutura.replicador.api.interactor;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

import futura.android.application.br.MobileApp;
import genericFutura.replicador.api.ApiClient;

public class MinVersionInteractor {

    public static final class Companion {
        public static MinVersionInteractor getInstance() {
            return MobileApp.instancia(MinVersionInteractor.class, MinVersionInteractor::new);
        }
    }

    /**
     * setValue is legal in the callback because ApiClient delivers responses on the main thread.
     * The value is only ever set, never cleared.
     */
    private final MutableLiveData<String> simpleErrorMessage = new MutableLiveData<>();

    public LiveData<String> getSimpleErrorMessage() {
        return simpleErrorMessage;
    }

    public void validateMinVersion() {
        ApiClient.get(ApiClient.url("/versao"), corpo -> {
            String minima = new JSONObject(corpo).getString("minima");
            Context context = MobileApp.getInstance();
            String atual = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String[] a = atual.split("\\.");
            String[] m = minima.split("\\.");
            int diferenca = 0;
            // Compares dot-separated parts as numbers, pads the shorter version with 0 and stops
            // at the first difference. For 2025.11.03 against 2025.12.1, the first part gives 0
            // and 11 against 12 gives -1.
            for (int i = 0; diferenca == 0 && i < Math.max(a.length, m.length); i++) {
                // A non-numeric part throws NumberFormatException, which ApiClient routes to the
                // logging callback.
                diferenca = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < m.length ? Integer.parseInt(m[i]) : 0);
            }
            if (diferenca < 0) {
                simpleErrorMessage.setValue("A versão " + atual + " do aplicativo está desatualizada; atualize para a " + minima + ".");
            }
        }, e -> Log.e("MinVersionInteractor", "Erro ao validar a versão mínima", e));
    }
}
