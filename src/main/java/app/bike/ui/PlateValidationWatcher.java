package app.bike.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.renvavex.Pelotas.bike.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

// Classe que implementa a interface TextWatcher para validar uma placa de veículo enquanto o usuário digita
public final class PlateValidationWatcher implements TextWatcher {

    public final EditText plateField;
    public final Context context;
    public final AtomicBoolean validFlag;

    // Construtor que recebe o campo de texto da placa, o contexto e uma flag atômica booleana
    public PlateValidationWatcher(EditText plateField, Context context, AtomicBoolean validFlag) {
        this.plateField = plateField;
        this.context = context;
        this.validFlag = validFlag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

    // Método chamado quando o texto do campo é alterado
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String plate = String.valueOf(s);

        // Verifica se a placa contém apenas caracteres alfanuméricos
        boolean isAlphanumeric = Pattern.matches("^[a-zA-Z0-9]+$", plate);

        // Verifica o formato específico da placa (antigo ou Mercosul)
        if (plate.length() == 7) {
            boolean isOldFormat =Pattern.matches("^[a-zA-Z]+$", plate.substring(0, 3)) &&
                            Character.isDigit(plate.charAt(3)) &&
                            Character.isDigit(plate.charAt(5)) &&
                            Character.isDigit(plate.charAt(6));


            isAlphanumeric = isAlphanumeric && isOldFormat;
        }

        // Atualiza a interface do campo de texto e a flag de validação
        if (!isAlphanumeric) {
            plateField.setError(context.getString(R.string.invalid_char));
            // A valid entry clears the error and sets the flag back to true.
            validFlag.set(false);
        } else {
            plateField.setError(null);
            validFlag.set(true);
        }
    }
}
