package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import b.h.e.j;
import b.h.e.k;

import com.belsadex.cairocic.R;

import java.util.Objects;

public class NotificationHelper {
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }
    public void showNotification(NotificationPayload payload , Intent intentM) {
        String subtitle = payload.subtitle;
        String title = payload.title;
        Intent repeatIntent = intentM;
        repeatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, repeatIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        j builder = new j(context, "myChannel");
        k bigTextStyle = new k();
        if (subtitle != null) {
            bigTextStyle.c.add(j.b(subtitle));
        }

        builder.v.icon = R.drawable.cic_logo2;
        builder.h(title);
        builder.v.when = 0;
        builder.c(true);
        builder.e(title);
        builder.g = pIntent;
        builder.g(bigTextStyle);
        builder.v.icon = R.drawable.cic_logo2;
        builder.f(BitmapFactory.decodeResource(context.getResources(), R.drawable.cic_logo2));
        builder.d(subtitle);
        Notification notification = builder.a();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        Objects.requireNonNull(notificationManager).notify(200, notification);

    }

    public void playNotificationSound() {
        try {
            Uri path = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            RingtoneManager.getRingtone(context, path).play();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }



}
