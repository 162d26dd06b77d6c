/*
 * Requests the runtime permissions that are still missing and reports one success or error to a
 * stored callback. SolicitarPermissao drops those already granted, then either succeeds at once or
 * asks the system with request code 1. The activity must forward its permission result to
 * SetResult, which answers through that same stored callback.
 */
package futura.android.sys.permissao;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.List;

public class SysPermissaoControle {

    public interface OnPermissaoFinish {
        void OnSucesso();

        void OnErro();
    }

    private OnPermissaoFinish onPermissaoFinish;

    public void SolicitarPermissao(Activity activity, List<String> permissoes, OnPermissaoFinish onPermissaoFinish) {
        this.onPermissaoFinish = onPermissaoFinish;
        permissoes.removeIf(permissao -> activity.checkSelfPermission(permissao) == PackageManager.PERMISSION_GRANTED);
        if (permissoes.isEmpty()) {
            onPermissaoFinish.OnSucesso();
        } else {
            activity.requestPermissions(permissoes.toArray(new String[0]), 1);
        }
    }

    // Uma recusa, ou o pedido interrompido sem resposta, é erro
    public void SetResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: results {granted, denied} give true, then true and false, ending false; a
        // single denial is enough.
        boolean concedidas = grantResults.length > 0;
        for (int resultado : grantResults) {
            concedidas &= resultado == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == 1 && concedidas) {
            onPermissaoFinish.OnSucesso();
        } else if (requestCode == 1) {
            onPermissaoFinish.OnErro();
        }
    }
}
