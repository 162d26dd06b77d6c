package futura.android.sys.permissao;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class SysPermissaoControle {

    public interface OnPermissaoFinish {
        void OnSucesso();

        void OnErro();
    }

    private OnPermissaoFinish onPermissaoFinish;

    // Pede só as permissões que faltam; sem nenhuma faltando termina com sucesso
    public void SolicitarPermissao(Activity activity, List<String> permissoes, OnPermissaoFinish onPermissaoFinish) {
        this.onPermissaoFinish = onPermissaoFinish;
        List<String> faltam = new ArrayList<>();
        for (String permissao : permissoes) {
            if (activity.checkSelfPermission(permissao) != PackageManager.PERMISSION_GRANTED) {
                faltam.add(permissao);
            }
        }
        if (faltam.isEmpty()) {
            onPermissaoFinish.OnSucesso();
        } else {
            activity.requestPermissions(faltam.toArray(new String[0]), 1);
        }
    }

    // Uma recusa, ou o pedido interrompido sem resposta, é erro
    public void SetResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean concedidas = grantResults.length > 0;
        for (int resultado : grantResults) {
            concedidas &= resultado == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode != 1 || onPermissaoFinish == null) {
            return;
        }
        if (concedidas) {
            onPermissaoFinish.OnSucesso();
        } else {
            onPermissaoFinish.OnErro();
        }
    }
}
