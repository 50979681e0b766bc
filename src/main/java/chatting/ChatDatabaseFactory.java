package chatting;

import c.b.b.i.f_2;
import c.b.b.i.i_2;
import c.b.b.i.w.a1.n;
import c.b.b.i.w.m;

/**
 * Builds references rooted at the "Chatting" node of the default database.
 */
public class ChatDatabaseFactory {

    static final String CHILD_CHATTING = "Chatting";

    public static f_2 createChatReference() {
        i_2 mDatabase = i_2.b();
        // The database must be set up before its repo is read below.
        mDatabase.a();
        // Validate the child path before building the reference
        n.c(CHILD_CHATTING);
        return new f_2(
                mDatabase.c_4, new m(CHILD_CHATTING));
    }
}
