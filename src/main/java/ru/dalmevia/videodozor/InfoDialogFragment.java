/*
 * Shows a dialog with a cancel button and three contact buttons for Telegram, e-mail and WhatsApp.
 * setContacts must be called before the view is created, because onCreateView wires the contact
 * buttons only when contacts is set. Each button acts only when its value is non-null and
 * non-empty. Telegram and WhatsApp open a URI through ACTION_VIEW, and e-mail opens a chooser with
 * an addressed message.
 */
package ru.dalmevia.videodozor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import ru.dalmevia.videodozor.Models.Contacts;

public class InfoDialogFragment extends DialogFragment {

    private View view;
    private Contacts contacts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.dialog_fragment_info, container, false);

        // Clears the dialog window's default background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView cancelButton = view.findViewById(R.id.cv_cancel_button);

        cancelButton.setOnClickListener((btn)->{dismiss();});

        // Without contacts only cancel works, and the other buttons get no listeners.
        if( contacts == null ){
            return view;
        }

        CardView telegramButton = view.findViewById(R.id.cv_telegram_button);
        CardView emailButton = view.findViewById(R.id.cv_email_button);
        CardView whatsappButton = view.findViewById(R.id.cv_whatsapp_button);

        telegramButton.setOnClickListener((btn)->{
            if( contacts.getTelegram() != null && !contacts.getTelegram().isEmpty() ) {
                // The Telegram value is parsed as a URI as is, so it must already be a full link.
                openLink(contacts.getTelegram());
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                if( contacts.getEmail() != null && !contacts.getEmail().isEmpty() ) {
                    sendEmail(contacts.getEmail());
                }
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                if( contacts.getPhoneNumber() != null && !contacts.getPhoneNumber().isEmpty() ) {
                    openLink("https://api.whatsapp.com/send?phone=" + contacts.getPhoneNumber());
                }
            }
        });

        return view;
    }

    public void setContacts(Contacts contacts){
        this.contacts = contacts;
    }

    private void openLink(String url){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Uses getContext(), so the fragment must still be attached when the button is tapped.
        getContext().startActivity(i);
    }

    private void sendEmail(String email){
        // Repeats the caller's check so the method also holds on its own.
        if( email == null || email.isEmpty() ){
            return;
        }
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        Email.putExtra(Intent.EXTRA_SUBJECT, "Видеодозор");
        Email.putExtra(Intent.EXTRA_TEXT, "");
        // The message/rfc822 type limits the chooser to apps that handle e-mail, and the chooser
        // is titled with R.string.select_mail.
        Email.setType("message/rfc822");
        startActivity(Intent.createChooser(Email, getString(R.string.select_mail)));
    }
}
