/*
 * Implements AppInjector with a no-argument constructor and an injectApplication method whose body
 * does nothing.
 */
package app.di.component;

import br.com.renvavex.plataformamobc.PlataformaMobcApplication;

public final class ApplicationInjector implements AppInjector {

    public ApplicationInjector() {
    }

    public void injectApplication(PlataformaMobcApplication application) {
    }

}
