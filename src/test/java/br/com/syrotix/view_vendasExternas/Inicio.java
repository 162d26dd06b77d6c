package br.com.syrotix.view_vendasExternas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

// O papel do Android no início: abre a MainView, concede as permissões como o toque do usuário, abre cada
// tela que o app pede, imprime os textos da tela e grava target/tela.png. Fora da execução padrão dos testes.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        ActivityController<MainView> mainView = Robolectric.buildActivity(MainView.class).setup();
        Activity tela = mainView.get();
        ShadowActivity.PermissionsRequest pedido = shadowOf(tela).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pedido.requestedPermissions);
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[pedido.requestedPermissions.length]);
        mainView.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(tela).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                tela = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
        }
        View raiz = tela.getWindow().getDecorView();
        imprimir(raiz);
        Bitmap imagem = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagem));
        imagem.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/tela.png"));
    }

    private void imprimir(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText() + " " + ((TextView) view).getHint());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            imprimir(((ViewGroup) view).getChildAt(i));
        }
    }
}
