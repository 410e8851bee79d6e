/*
 * Formats and checks an EditText's text as the user types, against a pattern where '#' takes one
 * character and any other character is a literal separator. On each change, onTextChanged first
 * validates the text for the chosen mask (full date, month/year, CPF, phone, five-character and
 * card-like patterns), writing the result to the shared validFlag, setting or clearing the field's
 * error and calling callback.onComplete. It then strips separators and rebuilds the masked text.
 * Writing that text back with setText fires onTextChanged again, so skipNextChange and rawText
 * carry state between the two calls, and the nested call only stores the stripped text.
 * beforeTextChanged and afterTextChanged do nothing.
 */
package app.bike.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.InputMismatchException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * validFlag is written on every validation pass, so a caller holding the same AtomicBoolean can
 * read whether the field is currently acceptable.
 */
class MaskTextWatcher(
    private val mask: String,
    private val editText: EditText,
    private val validFlag: AtomicBoolean,
    private val callback: ActionCallback
) : TextWatcher {

    /**
     * Holds the separator-free form of the last text this watcher wrote itself. It is set only on
     * the nested pass and is compared with the new stripped text to tell typing from deleting.
     */
    private var rawText = ""
    private var lastMask = ""
    // set before setText() below, so the re-entrant call only records the raw text
    var skipNextChange = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Validation runs when the text is full length for the mask, or when it has three or more
     * characters and the mask is not a date or phone mask, or always for the card-like mask.
     * Otherwise the flag is cleared, the error removed and onComplete still called. Since setText
     * re-enters this method, validation runs on both the user's edit and the rebuilt text.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

//VALIDAÇÕES
           if(s.length == mask.length
               ||
                (s.length>=3 && mask !in listOf("##/##/####", "##/##", "(##) #####-####")) ||
                mask == "#### #### #### #############"
           )when(mask) {
            "##/##/####"-> {
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                // Non-lenient parsing rejects impossible dates such as 31/02/2020 instead of
                // rolling them into March.
                sdf.isLenient = false
                val validDate = try {
                    sdf.parse(s.toString())
                } catch (e: ParseException) {
                    null
                }
                if (validDate != null) {
                    println(s)
                    editText.error = null
                    validFlag.set(true)
                    callback.onComplete()
                } else {
                    editText.error = "Data inválida"
                    validFlag.set(false)
                }
            }
            "##/##"-> {
                // Day 1 is prepended so month/year can be parsed as a date: "12/25" becomes
                // "01/12/25" and parses, while "13/25" fails because month 13 is rejected.
                val data =  "01/" + s.toString()
                val sdf = SimpleDateFormat("dd/MM/yy")

                sdf.isLenient = false
                val validDate = try {
                    sdf.parse(data)
                } catch (e: ParseException) {
                    null
                }
                if (validDate != null) {
                    println(s)
                    editText.error = null
                    validFlag.set(true)
                    callback.onComplete()
                } else {
                    editText.error = "Data inválida"
                    validFlag.set(false)
                }
            }
            "#####" -> { editText.error = null
                // This branch is reached from three characters on, and no content check is made.
                validFlag.set(true)
                callback.onComplete()
            }
            "###.###.###-##" -> {
                // Strips separators, so "529.982.247-25" becomes "52998224725".
                val value = s.toString().
                              replace("[.]".toRegex(), "").
                                replace("[-]".toRegex(), "").
                                replace("[/]".toRegex(), "").
                                replace("[(]".toRegex(), "").
                                replace(" ".toRegex(), "").
                                replace("[)]".toRegex(), "")
                        var isValid = true
                        try {

                            // Rejects a wrong length and the ten repeated-digit strings, which
                            // would otherwise pass the check-digit sums.
                            if(value == "00000000000"
                                        || value == "11111111111"
                                        || value == "22222222222"
                                        || value == "33333333333"
                                        || value == "44444444444"
                                        || value == "55555555555"
                                        || value == "66666666666"
                                        || value == "77777777777"
                                        || value == "88888888888"
                                        || value == "99999999999"
                                        || (value.length != 11))
                                isValid = false
                            else {
                                // CPF check digits: weighted sums modulo 11
                                var dig10: Char
                                var dig11: Char
                                var sm: Int
                                var i : Int
                                var r : Int
                                var num : Int
                                var peso: Int

                                i = 0
                                sm = 0
                                peso = 10
                                // First check digit: digits 1 to 9 are weighted 10 down to 2. For
                                // 52998224725 the sum is 295, 295 % 11 = 9, r = 2, so dig10 = '2'.
                                while (i < 9) {
                                    num = (value[i] - '0')
                                    sm += num * peso
                                    peso -= 1
                                    i++
                                }

                                r = 11 - sm % 11
                                // r lies in 1..11. The values 10 and 11 map to '0', and any other
                                // value plus 48, the code of '0', gives its digit character.
                                dig10 = if ((r == 10) || (r == 11))
                                    '0'
                                else
                                    (r + 48).toChar()

                                i = 0
                                sm = 0
                                peso = 11
                                // Second check digit: the first ten digits, including the first
                                // check digit, are weighted 11 down to 2. The example sums to 347,
                                // 347 % 11 = 6, r = 5 and dig11 = '5', so it is valid.
                                while (i < 10) {
                                    num = (value[i] - '0')
                                    sm += num * peso
                                    peso -= 1
                                    i++
                                }

                                r = 11 - sm % 11
                                dig11 = if ((r == 10) || (r == 11))
                                    '0'
                                else
                                    (r + 48).toChar()

                                isValid = (dig10 == value[9]) && (dig11 == value[10])

                            }
                        }
                        catch (erro: InputMismatchException){
                            isValid = false
                        }
                        if(isValid){
                            println(s)
                            editText.error = null
                            validFlag.set(true)
                            callback.onComplete()
                        } else {
                            editText.error = "CPF inválido"
                            validFlag.set(false)
                        }
            }
            "(##) #####-####" -> {
                // The phone mask is only reached at full length, and its content is not checked.
                editText.error = null
                validFlag.set(true)
                callback.onComplete()
            }
            "#### #### #### #############" ->
            {
                // The card-like mask is marked valid from the first character, and the field's
                // error is left untouched.
                validFlag.set(true)
                callback.onComplete()
            }

        } else {
            validFlag.set(false)
            editText.error = null
            callback.onComplete()
        }


        val filtered = s.toString()
            .replace("[.]".toRegex(), "")
            .replace("[-]".toRegex(), "")
            .replace("[/]".toRegex(), "")
            .replace("[(]".toRegex(), "")
            .replace("[)]".toRegex(), "")
            .replace(" ", "")

        // The nested pass caused by setText below records the stripped text and stops, so the
        // masking loop does not run on its own output.
        if (skipNextChange) {
            rawText = filtered
            skipNextChange = false
            return
        }
        var masked = ""
        var i = 0

       lastMask = mask

       for (element in lastMask.toCharArray()) {
            // Literals are inserted only when the stripped text grew. With "##/##", rawText "123"
            // and input "1234", the result is "12/34". Deleting back to "12/3" leaves "123", which
            // is shorter, so every mask position takes an input character and the result is "123".
            if (element != '#' && filtered.length > rawText.length) {
                masked += element
                continue
            }
            try {
                // Running past the end of filtered throws, which ends the masked text at the last
                // available character.
                masked += filtered[i]
            } catch (e: Exception) {
                break
            }
            i++
       }
        // This must be set before setText, because setText calls onTextChanged again
        // synchronously.
        skipNextChange = true
        editText.setText(masked)
        // Moves the cursor to the end, since setText would otherwise reset it.
        editText.setSelection(masked.length)
    }

    override fun afterTextChanged(s: Editable) {

    }
}
