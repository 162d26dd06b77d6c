/*
 * Application subclass that keeps one screen-control table for the app's lifetime, created along
 * with the application object and exposed through a getter.
 */
package br.com.syrotix.view;

import br.com.syrotix.controle.ControleActivityFuturaMobile;
import futura.android.application.br.MobileApp;

public class FuturaMobile extends MobileApp {

    private final ControleActivityFuturaMobile controleActivity = new ControleActivityFuturaMobile();

    public ControleActivityFuturaMobile getControleActivity() {
        return controleActivity;
    }
}
