/*
 * Follows a chain of started screens from MainView, building each one from the intent the previous
 * screen started. It then renders the last screen through Robolectric's native graphics.
 */
package br.com.syrotix.view_vendasExternas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// O início (fora dos testes): abre a MainView e as telas que ela pede, imprime os textos e grava target/tela.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        Activity tela = new MainViewTest().iniciar();
        // Each pass asks the screen just built, so only the first intent of each screen is
        // followed. A component that is not an Activity fails in asSubclass.
        for (Intent intent; (intent = shadowOf(tela).getNextStartedActivity()) != null; ) {
            tela = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        View raiz = tela.getWindow().getDecorView();
        System.out.println(MainViewTest.textos(raiz));
        // The size comes from the decor view after setup; a zero width or height makes
        // createBitmap throw. The target directory must already exist for the FileOutputStream.
        Bitmap imagem = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagem));
        imagem.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/tela.png"));
    }
}
