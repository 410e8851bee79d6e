package br.com.renvavex.plataformamobc.ui.activities.billet

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import c.a.a.a.f.model.ScreenId
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.prefs.AppPreferences
import app.resources.ResourceIds
import br.com.renvavex.Pelotas.bike.R
import com.google.android.material.button.MaterialButton

/**
 * Activity onde é exibido o código de barras para pagamento do boleto
 */
class BarcodeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so reading it any earlier throws.
     */
    lateinit var appPreferenceHelper: AppPreferences //Classe que lida com as preferências da aplicação

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode)
        //Cria a injeção de dependências do Dagger
        appPreferenceHelper = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(this))
            .build()
            .providePreferences()
        //Seta os títulos das telas conforme as configurações
        val info = appPreferenceHelper.getScreenLanguages()?.find { it.name == ScreenId.PAYMENT_SLIP_SCREEN.label }
        // When no screen-language entry matches PAYMENT_SLIP_SCREEN, the layout's default title
        // and description stay on screen.
        info?.let { bi ->
            findViewById<TextView>(ResourceIds.tv_title).text = bi.title
            findViewById<TextView>(ResourceIds.tv_description).text = bi.description
        }
        // The button and the barcode text both copy the same code. The index only tells the
        // listener which view sent the click.
        findViewById<MaterialButton>(ResourceIds.btn_code_barcode).setOnClickListener(BarcodeClickListener(0,this))
        findViewById<TextView>(ResourceIds.tv_code_barcode).setOnClickListener(BarcodeClickListener(1,this))
    }


    /**
     * Copies whatever tv_code_barcode shows at the time of the click. The toast text is fixed and
     * does not come from resources.
     */
    fun copyBarcodeToClipboard() {
        //Obtém o gerenciador de área de transferência
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //Obtém o código de barras
        val clipText = findViewById<TextView>(ResourceIds.tv_code_barcode).text.toString()
        //Copia o código de barras para a área de transferência
        clipboard.text = clipText
        //Exibe uma mensagem informando ao usuário que o código de barras foi copiado
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }


}
