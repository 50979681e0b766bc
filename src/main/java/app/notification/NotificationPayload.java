/*
 * Plain holder of message fields; NotificationHelper reads only title and subtitle.
 */
package app.notification;

public class NotificationPayload {
    public String title;
    public String subtitle;
    public String body;
    public String imageUrl;
    public String category;
}
