package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.GetTokenInfoResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismInformation;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionFlags;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionResult;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionState;
import br.com.jalvalor.pkcs.pkcs11.TokenInformation;
import br.com.jalvalor.pkcs.pkcs11.UserType;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import org.apache.log4j.Category;

/**
 * Represents a token in the PKCS#11 API. It provides a way to identify a token
 * in PKCS#11, initialize it and query its status.
 */
public class Token {
    private static final Category logger;
    private static Hashtable keySessions;
    private static ReferenceQueue queue;
    private static InheritableThreadLocal curToken;

    static Class tokenClass;
    
	static {
		// Resolves the class once and caches it in tokenClass, only to name the logger. A missing
		// class becomes NoClassDefFoundError, so class initialization fails.
		Class cachedClass = tokenClass;
        if (cachedClass == null) {
				try {
					cachedClass =
    Class.forName(StringTable.get(65624));
				} catch (java.lang.ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
            tokenClass = cachedClass;
        }
            logger = Category.getInstance(cachedClass.getName());

			// Daemon thread that closes the tracked copy of a session once the Session returned to
			// the caller has been garbage collected and its weak reference enqueued.
			Thread thread = new SessionGarbageCollector();
			thread.setDaemon(true);
            thread.setName(StringTable.get(65664));
        thread.start();

        // Sweeper that runs every 60 seconds. It closes sessions whose opening thread has ended
        // and drops closed ones from keySessions. Errors on one entry are swallowed so the rest of
        // the sweep still runs.
        Thread thread1 = new Thread() {
            public void run() {
                this.setName(StringTable.get(70923));
                while (true) {
                    logger.debug(StringTable.get(70951) + keySessions.size());
                    try {
                        Enumeration en = keySessions.elements();
                        while (en.hasMoreElements()) {
                            Object objs[] = (Object[]) en.nextElement();
                            try {
                                Thread t = (Thread) objs[1];
                                if (logger.isDebugEnabled()) {
                                    logger.debug(StringTable.get(70971) + t.getName() + StringTable.get(70980) + t.isAlive());
                                    logger.debug(StringTable.get(70993) + objs[0]);
                                }
                                Session s = (Session) objs[0];
                                if (!t.isAlive()) {
                                    logger.debug(StringTable.get(71004));
                                    s.close();
                                }
                                if (s.isClosed()) {
                                    logger.debug(StringTable.get(71021));
                                    // The key is the weak reference's toString, the same key
                                    // openSession stored it under.
                                    keySessions.remove(objs[2].toString());
                                    logger.debug(StringTable.get(71039));
                                }
                            } catch (Exception e1) {
                                // some really unexpeted error
                            }
                        }
                        logger.debug(StringTable.get(70951) + keySessions.size());
                    } catch (Exception e1) {
                        // some really unexpeted error
                    }
                    try {
                        Thread.sleep(60000);
                    } catch (Exception e) {
                    }
                }
            }
        };
        thread1.setDaemon(true);
        thread1.start();
        Token.keySessions = new Hashtable();
        Token.queue = new ReferenceQueue();

        /**
         * This is the structure used to hold the token stack on each thread.
         */
        Token.curToken = new InheritableThreadLocal() {

            // Each thread starts with its own empty stack.
            public Object initialValue() {
                return new TokenStack();
            }

            // A child thread gets a TokenStack that shares the parent's Stack until its first
            // getStack call.
            public Object childValue(Object o) {
                return new TokenStack((TokenStack) o);
            }
        };
    }

    /**
     * Creates a new token instance.
     *
     * @param slot snapshot of the slot which token is held in
     */
    public Token(Slot slot) {
        // Sessions are remembered per thread and per token.
        this.currentSession = new ThreadLocal();

        this.slot = slot;        

		License.checkJ128SmartCardLicense();
    }

    /**
     * Pushes the current token object onto the thread stack. Subsequent calls
     * to <code>getCurToken</code> will return this object.
     *
     * This method must be used in conjunction with <code>Token.release</code>
     * in a <code>try-finally</code> statement:
     *
     * <blockquote><pre>
     * Token t;
     * t.use();
     * try {
     *   //...
     * } finally {
     *   t.release();
     * }
     * </pre></blockquote>
     */
    public void use() {
        // A fresh stack is installed only if the thread-local was explicitly set to null.
        TokenStack ts = ((TokenStack) curToken.get());
        if (ts == null) {
            ts = new TokenStack();
            curToken.set(ts);
        }
        Stack s = ts.getStack();
        // Locked because a child thread may be copying this same Stack under the same lock.
        synchronized (s) {
            s.push(this);
        }
    }

    /**
     * Returns the token on top of the current thread's token stack.
     *
     * @return a <code>Token</code> object or null, if there is no current
     * object.
     *
     * @see #use()
     */
    public static Token getCurToken() {
        TokenStack ts = ((TokenStack) curToken.get());
        if (ts == null) {
            ts = new TokenStack();
            curToken.set(ts);
        }
        Stack s = ts.getStack();
        // An empty stack yields null instead of an EmptyStackException.
        if (s.size() == 0) {
            return null;
        }
        return (Token) s.peek();
    }

    /**
     * Removes this token object from the top of the thread-specific token
     * stack.
     *
     * @see #use()
     */
    public void release() throws ReleaseWithoutUseException {
        TokenStack ts = ((TokenStack) curToken.get());
        if (ts == null) {
            ts = new TokenStack();
            curToken.set(ts);
        }
        Stack s = ts.getStack();
        synchronized (s) {
            // The top is popped before it is compared, so on a mismatch it is already gone when
            // the exception is thrown.
            if (s.size() == 0 || s.pop() != this) {
                throw new ReleaseWithoutUseException(StringTable.get(84287) + this + StringTable.get(84294) + StringTable.get(84307) + s.size());
            }
        }
    }

    /**
     * Returns the slot which this token is present in.
     *
     * @return slot which holds the token
     */
    public Slot getSlot() {
        return this.slot;
    }

    /**
     * Opens a session with this token, or returns the current thread's session
     * if it is still open, belongs to this token and is read-write when
     * required.
     *
     * There is a garbage collector thread that will monitor the opened sessions
     * and close those that are not on-scope anymore thus keeping the number of
     * opened sessions low.
     *
     * @param readWrite whether we want a read-write session
     */
    public Session openSession(boolean readWrite) throws CryptokiException {
        Session session = (Session) this.currentSession.get();
        logger.debug(this + StringTable.get(12495) + getTid() + StringTable.get(84332) + session);
        // Reuse needs the session to be open and made by this token. When read-write is asked for,
        // a read-only session is replaced.
        if ((session != null) && !session.isClosed() && (session.getToken() == this) && (!readWrite || session.isReadWrite())) {
            logger.debug(StringTable.get(12495) + getTid() + StringTable.get(84364));
            return session;
        } else {
            OpenSessionFlags flags = new OpenSessionFlags();
            if (readWrite) {
                flags.setReadWrite();
            }
            OpenSessionResult result = getFunctions().openSession(getSlot().getSlotId(), flags);
            // Any non-zero return value is an error; zero means success.
            if (result.getResult().getValue() != 0L) {
                throw new CryptokiException(result.getResult());
            }
            // The old session is closed only after the new one opened, so a failed open leaves it
            // usable.
            if (session != null) {
                logger.debug(StringTable.get(12495) + getTid() + StringTable.get(84405));
                session.close();
            }
            logger.debug(StringTable.get(12495) + getTid() + StringTable.get(84444));
            // Two Session objects share one handle. The caller gets the weakly referenced one; the
            // other is held strongly in keySessions so the collectors can still close the handle
            // after the caller's copy is gone.
            session = new Session(this, result.getHandle(), readWrite);
            Session thSession = new Session(this, result.getHandle(), readWrite);
            if (logger.isDebugEnabled()) {
                logger.debug(StringTable.get(84479) + thSession);
            }
            // Registered with the queue so the collector thread learns when the returned session
            // is collected.
            final WeakReference refSession = new WeakReference(session, Token.queue);
            // The second session object on the same handle lets the collectors close it after the returned one is gone
            Token.keySessions.put(refSession.toString(), new Object[]{
                        thSession, Thread.currentThread(), refSession
                    });

            // The thread-local keeps the returned session reachable from this thread until a later
            // openSession replaces it.
            this.currentSession.set(session);
            if (logger.isDebugEnabled()) {
                logger.debug(StringTable.get(12495) + getTid() + StringTable.get(84505) + session);
            }
            return session;
        }
    }

    /**
     * Returns an identifier for the calling thread.
     */
    private static int getTid() {
        final Thread thread = Thread.currentThread();
        logger.debug(StringTable.get(84567) + thread.getClass().getName());
        // Identity hashes are not guaranteed unique; the value only tags log lines.
        return System.identityHashCode(Thread.currentThread());
    }

    /**
     * Closes all sessions with this token.
     */
    public void closeAllSessions() {
        getFunctions().closeAllSessions(this.slot.getSlotId());
    }

    /**
     * Initializes the token with the given PIN and label.
     *
     * @param newPin PIN passed to the token initialization
     * @param newLabel token label
     */
    public void initialize(char[] newPin, String newLabel) throws CryptokiException {
        ReturnValue retval = getFunctions().initToken(slot.getSlotId(), new String(newPin), newLabel);
        if (retval.getValue() != 0L) {
            throw new CryptokiException(StringTable.get(84542), retval);
        }
    }

    /**
     * Returns the token label.
     *
     * @return token label
     */
    public String getLabel() throws CryptokiException {
        return getInfo().getLabel();
    }

    /**
     * Queries the cryptoki for the token information and caches it.
     */
    public TokenInformation getUncachedInfo() throws CryptokiException {
        GetTokenInfoResult result = getFunctions().getTokenInfo(slot.getSlotId());
        if (result.getResult().getValue() != 0L) {
            throw new CryptokiException(result.getResult());
        }
        // Every successful query overwrites the cache used by getInfo.
        tokenInfo = result.getInfo();
        return tokenInfo;
    }

    /**
     * Returns the token information as giwen by the PKCS#11 standard. Once
     * cached, no new query is made -- the values might be stale.
     */
    public TokenInformation getInfo() throws CryptokiException {
        // Only successful queries are cached, so after a failure the next call asks the token
        // again.
        if (tokenInfo != null) {
            return tokenInfo;
        }
        return getUncachedInfo();
    }

    /**
     * Returns the token specific info about a mechanism. It is useful to
     * determine the practical key size limits, for instance.
     *
     * @param mechanismType PKCS#11 mechanism id
     */
    public MechanismInformation getMechanismInfo(MechanismType mechanismType) throws CryptokiException {
        GetMechanismInfoResult info = getFunctions().getMechanismInfo(getSlot().getSlotId(), mechanismType);
        // A null result is reported as a failure too.
        if (info != null && info.getResult().getValue() == 0L) {
            return info.getInfo();
        }
        throw new CryptokiException(StringTable.get(84585) + info);
    }

    /**
     * Returns the list of mechanisms that can be used in this token.
     *
     * @return set of mechanisms
     */
    public MechanismSet getMechanisms() throws CryptokiException {
        GetMechanismListResult result = getFunctions().getMechanismList(this.slot.getSlotId());
        if (result.getResult().getValue() != 0L) {
            throw new CryptokiException(result.getResult());
        }
        return new MechanismSet(result.getMechanisms());
    }

    /**
     * Returns the object store in this token.
     */
    public ObjectStore getObjectStore() {
        return new ObjectStore(this);
    }

    /**
     * Tells whether this token is no longer present in its slot.
     *
     * @return whether the slot no longer has this token
     */
    public boolean isRemoved() {
        return !slot.isTokenPresent();
    }

    private void login(UserType level, char[] password, boolean readWrite) throws CryptokiException {
        // Security Officer logins always need a read-write session
        if (level.getNum() == 0) {
            readWrite = true;
        }
        Session session = openSession(readWrite);
        ReturnValue retval = getFunctions().login(session.getHandle(), level, new String(password));
        if (retval.getValue() != 0L) {
            throw new CryptokiException(retval);
        }

        // Recorded only after the token accepted the login.
        currentUserType = level;
    }

    /**
     * Logs in the token as Security Officer (SO).
     *
     * @param password user password or special token password
     */
    public void loginSo(char[] password) throws CryptokiException {
        login(UserType.SYSTEM_OPERATOR, password, true);
    }

    /**
     * Logs in the token as user.
     *
     * @param password user password or special token password
     */
    public void loginUser(char[] password) throws CryptokiException {
        login(UserType.USER, password, false);
    }

    /**
     * Changes the PIN, given the old and the new one.
     */
    public void setPIN(char[] oldPin, char[] newPin) throws CryptokiException {
        Session session = openSession(true);
        ReturnValue retval = getFunctions().setPIN(session.getHandle(), new String(oldPin), new String(newPin));
        if (retval.getValue() != 0L) {
            throw new CryptokiException(retval);
        }
    }

    /**
     * Logout the user.
     */
    public void logout() throws CryptokiException {
        // The logout return value is not checked. currentUserType is cleared and the thread's
        // session closed either way.
        Session session = openSession(false);
        getFunctions().logout(session.getHandle());
        currentUserType = null;
        session.close();
    }

    public CryptokiFunctions getFunctions() {
        return this.slot.getFunctions();
    }

    /**
     * Checks if the user or the Security Officer is logged onto the token.
     *
     * @return whether the user is logged in
     */
    public boolean isLoggedUser() throws CryptokiException {
        // Opens a read-only session if this thread has none, because the state is read from a
        // session.
        SessionState state = openSession(false).getInfo().getState();
        return state.isLoggedUser() || state.isLoggedSo();
    }

    /**
     * This is a thread to find and remove the left open sessions.
     */
    private static class SessionGarbageCollector extends Thread {

        /**
         * queue.remove blocks until a returned Session has been garbage collected.
         */
        public void run() {
            while (true) {
                try {
                    Object[] objs = (Object[]) Token.keySessions.remove(Token.queue.remove().toString());
                    if (objs == null) {
                        continue;
                    }
                    Session session = (Session) objs[0];
                    try {
                        if (logger.isDebugEnabled()) {
                            logger.debug(StringTable.get(65694) + session);
                            logger.debug(StringTable.get(65717) + ((Thread) objs[1]).getName());
                        }
                        if (!session.isClosed()) {
                            session.close();
                        } else {
                            logger.debug(StringTable.get(65732));
                        }
                    } catch (Exception e1) {
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e.fillInStackTrace();
                    }
                }
            }
        }

    }

    /**
     * This is the object that holds the token stack. A child thread shares
     * its parent's stack until it first accesses it, at which point it works
     * on its own copy.
     */
    private static class TokenStack {

        private Stack stack;
        private boolean copy = false;

        /**
         * Shares the parent's Stack and leaves copy false, so the first getStack makes a private
         * copy.
         */
        public TokenStack(TokenStack parent) {
            this.stack = parent.stack;
        }

        public TokenStack() {
            this.stack = new Stack();
            copy = true;
        }

        public Stack getStack() {
            // Copied under the old stack's lock. Example: the parent holds [A, B], so the child
            // copies [A, B]; after that, a push of C on either side is not seen by the other.
            if (!copy) {
                synchronized (this.stack) {
                    Stack oldstack = this.stack;
                    this.stack = new Stack();
                    this.stack.addAll(oldstack);
                    copy = true;
                }
            }
            return this.stack;
        }
    }
    private final ThreadLocal currentSession;

    /**
     * Maintains a reference to the slot this token is in.
     */
    private final Slot slot;
    /**
     * Set by login and cleared by logout.
     */
    private UserType currentUserType;
    private TokenInformation tokenInfo;
}
