/*
 * A bottom sheet offering support contact by phone, by email with logs attached, or by chat bot
 * link, plus a close button. Each action reads the active user's provider from UserManager at
 * click time and then dismisses the sheet. For email, getLogs copies the app log through a
 * FileProvider into a new cache file headed by getHeaderMail. sendEmail then shares that file
 * through a chooser and grants the receiving app read access.
 */
package ru.sybetra.smarthome.profile.feedback.presenter

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.Locale
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCommunicationWithSupportBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.baseFragment.BaseBottomDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.openTelegaLink
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils

class FeedbackBottomFragment : BaseBottomDialogFragment(R.layout.dialog_communication_with_support) {

    private val binding by FragmentViewBindingDelegate(DialogCommunicationWithSupportBinding::class.java, this)

    companion object {

        fun getInstance() =
            FeedbackBottomFragment()

        const val TELEGRAM_PACKAGE_NAME = "org.telegram.messenger"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    private fun initListeners() {
        setCallClick()
        setSendMailClick()
        setTelegramButton()
        setCancelClick()
    }

    private fun setCancelClick() {
        binding.ivClose.setOnClickListener {
            this.dismiss()
        }
    }

    private fun setTelegramButton() {
        // Hides the button when there is no chat bot URL or no provider. The URL is read again
        // when clicked.
        if (getProvider()?.chatBotUrl.isNullOrEmpty()) {
            MapUtils.gone(binding.mbTelegram)
        } else {
            binding.mbTelegram.setOnClickListener {
                openTelegaLink(getProvider()?.chatBotUrl, requireContext())

                this.dismiss()
            }
        }
    }

    private fun setCallClick() {
        binding.mbCall.setOnClickListener {
            // Strips parentheses, hyphens and spaces before building the tel: URI, so "8 (800)
            // 000-00-00" becomes "88000000000".
            call(
                getProvider()?.phoneSupport
                    ?.replace("(", "")
                    ?.replace(")", "")
                    ?.replace("-", "")
                    ?.replace(" ", "")
            )

            this.dismiss()
        }
    }

    /**
     * Throws if UserManager.get() or the active user is null. Can return null when no provider
     * matches, which callers handle with ?.
     */
    private fun getProvider() = UserManager.get()!!.getProviderById(UserManager.get()!!.activeUser!!.providerId)

    private fun setSendMailClick() {
        binding.mbMail.setOnClickListener {
            sendEmail(getProvider()?.emailSupport)

            this.dismiss()
        }
    }

    private fun sendEmail(email: String?) {
        // Uses a built-in fallback recipient when the provider has no support email.
        val recipients = arrayOf(email ?: "support@mail.example")

        val logsFile = getLogs()
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        val contentUri = FileProvider.getUriForFile(
            requireContext(),
            "am.fnet.smarthome.provider",
            logsFile
        )

        contentUri?.let {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "message/rfc822"
                // The same header text that starts the attached log is used as the subject.
                putExtra(Intent.EXTRA_SUBJECT, getHeaderMail().toString())
                putExtra(Intent.EXTRA_TEXT, "")
                putExtra(Intent.EXTRA_EMAIL, recipients)
                // Without this flag the chosen mail app could not open the content URI for the
                // cache file.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(it, requireContext().contentResolver.getType(it))
                putExtra(Intent.EXTRA_STREAM, it)
            }
            startActivity(Intent.createChooser(intent, ""))
        }
    }

    private fun getAppName(): String {
        // labelRes is 0 when the label is not a string resource, so app_name is used instead.
        val appResId = requireContext().applicationInfo.labelRes
        return getString(if (appResId == 0) R.string.app_name else appResId)
    }

    // Copies the app log into a fresh cache file prefixed with the mail header
    private fun getLogs(): File {
        // The source log is opened through its content URI rather than read from the file
        // directly.
        val logsFileCrashlytics = File(BaseApp.instance.cacheDir, BaseApp.logFile)
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "am.fnet.smarthome.provider",
            logsFileCrashlytics
        )

        // The timestamped name keeps each export separate. A file with the same name is deleted
        // and created again.
        val name = "logs-${Utils.millsToDateString(System.currentTimeMillis(), true, null)}.txt"
        val logsSmartHome = File(BaseApp.instance.cacheDir, name)
        try {
            if (logsSmartHome.exists())
                logsSmartHome.delete()

            logsSmartHome.createNewFile()

            val logsAdd: StringBuilder = getHeaderMail()
            val br = BufferedReader(
                InputStreamReader(
                    BaseApp.instance.contentResolver.openInputStream(
                        uri
                    )
                )
            )
            // Reads line by line, so every line ends with "\n" whatever the original line ending
            // was.
            br.use {
                while (true) {
                    val inputData = it.readLine() ?: break
                    logsAdd.append(inputData).append("\n")
                }
            }

            val fileWriter: FileWriter
            fileWriter = FileWriter(logsSmartHome)
            fileWriter.write(logsAdd.toString())
            fileWriter.close()
        } catch (_: Exception) {
        }

        return logsSmartHome
    }

    /**
     * Builds a new StringBuilder on each call, so getLogs can safely append the log to it.
     */
    private fun getHeaderMail() =
        StringBuilder().apply {
            appendLine("==========================")
            appendLine("UserLogin:\t${UserManager.get()?.activeUser?.login}")
            appendLine("Software:\t${getAppName()}")
            appendLine("AppVers:\t3.0.72")
            appendLine("Android vers:\t${Build.VERSION.RELEASE}")
            appendLine("Device:\t${getDeviceName()}".trimIndent())
            append("==========================\n\n\n")
        }

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val modelLower = model.lowercase(Locale.ROOT)
        val manufacturerLower = manufacturer.lowercase(Locale.ROOT)
        // Avoids repeating the brand, ignoring case. Manufacturer "Acme" with model "Acme X1"
        // gives "Acme X1"; with model "X1" it gives "Acme X1".
        return if (modelLower.startsWith(manufacturerLower)) {
            model
        } else "$manufacturer $model"
    }

    private fun call(number: String?) {
        // A null or empty number does nothing, though the caller still dismisses the sheet.
        // ACTION_VIEW opens the dialer without placing the call.
        if (!number.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(String.format("tel:%s", number))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
