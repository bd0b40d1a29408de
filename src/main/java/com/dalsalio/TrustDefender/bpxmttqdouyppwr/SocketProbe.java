package com.dalsalio.TrustDefender.bpxmttqdouyppwr;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.UnknownHostException;

import unnamed.Nonnull;

public class SocketProbe implements Runnable {
    // Counters that only feed the opaque checks below.
    public static int scrambleA;
    public static int scrambleB;
    public static int scrambleC = 2;
    public static int scrambleD;
    private static final String TAG;

    static {
        scrambleB = 53;
        scrambleA = 1;
        int b = scrambleB;
        if ((scrambleA + b) * b % scrambleC != scrambleD) {
            scrambleB = 26;
            scrambleD = 77;
        }
        TAG = ClassTags.tagFor(SocketProbe.class);
    }

    @Nonnull
    private final String host;
    @Nonnull
    private final String request;
    private final int port;
    private final int timeout;

    public SocketProbe(@Nonnull String host, int port, @Nonnull String request, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            BufferedWriter out = null;
            BufferedReader in = null;
            Socket socket = null;

            try {
                socket = new Socket(this.host, this.port);
                socket.setSoTimeout(this.timeout);

                Method getOutputStreamFunction = Class.forName(NameDecoder.decodeText("", '\u00b6', '\u0003'))
                        .getMethod(NameDecoder.decodeString("", 'N', 'l', '\u0002'), (Class[]) null);
                OutputStream outputStream;
                try {
                    outputStream = (OutputStream) getOutputStreamFunction.invoke(socket);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                out = new BufferedWriter(new PrintWriter(outputStream));

                Method getInputStreamFunction = Class.forName(NameDecoder.decodeString("", '+', '\u00a0', '\0'))
                        .getMethod(NameDecoder.decodeText("", '\u00dd', '\u0003'), (Class[]) null);
                InputStream inputStream;
                try {
                    inputStream = (InputStream) getInputStreamFunction.invoke(socket);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                in = new BufferedReader(new InputStreamReader(inputStream));

                out.write(this.request);
                out.flush();
                if (in.read() != -1) {
                    char[] buffer = new char[] { (char) 0 };
                    int b = scrambleB;
                    if (b * (scrambleA + b) % scrambleC != 0) {
                        scrambleB = scrambleOffset();
                        scrambleA = 33;
                    }

                    for (int i = 0; i < 15; ++i) {
                        out.write(buffer);
                    }

                    in.read();
                }
            } catch (UnknownHostException e) {
                try {
                    ClassTags.Logger2.logException(TAG, StringDecoder.decodeText("", '8', '\u0005'), e);
                } catch (Throwable t) {
                    closeAfterFailure(socket, out, in);
                    throw t;
                }
                if (socket != null) {
                    Method closeFunction = Class.forName(NameDecoder.decodeText("", '\u009f', '\u0003'))
                            .getMethod(NameDecoder.decodeString("", '\u00e8', 'r', '\u0001'), (Class[]) null);
                    try {
                        try {
                            closeFunction.invoke(socket);
                        } catch (InvocationTargetException e1) {
                            throw e1.getCause();
                        }
                    } catch (IOException e1) {
                        ClassTags.Logger2.log(TAG, StringDecoder.decodeString("", '\u00c7', '\u0014', '\0'));
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                        ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", '\u00f6', '\u0003'));
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        ClassTags.Logger2.log(TAG, StringDecoder.decodeString("", '\u00f3', '\u00b4', '\u0003'));
                    }
                }
                return;
            } catch (IOException e) {
                try {
                    ClassTags.Logger2.logException(TAG, StringDecoder.decodeText("", '\u00e5', '\u0004'), e);
                } catch (Throwable t) {
                    closeAfterFailure(socket, out, in);
                    throw t;
                }
                if (socket != null) {
                    Method closeFunction = Class.forName(NameDecoder.decodeString("", 'L', 'm', '\0'))
                            .getMethod(NameDecoder.decodeText("", '\u00b4', '\0'), (Class[]) null);
                    try {
                        try {
                            closeFunction.invoke(socket);
                        } catch (InvocationTargetException e1) {
                            throw e1.getCause();
                        }
                    } catch (IOException e1) {
                        ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", '\u008f', '\0'));
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                        ClassTags.Logger2.log(TAG, StringDecoder.decodeString("", '\u00ae', 'b', '\u0001'));
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", '\u00ca', '\u0001'));
                    }
                }
                return;
            } catch (Throwable e) {
                closeAfterFailure(socket, out, in);
                throw e;
            }

            Method closeFunction = Class.forName(NameDecoder.decodeText("", '\u00a5', '\0'))
                    .getMethod(NameDecoder.decodeString("", '-', 'h', '\0'), (Class[]) null);
            try {
                try {
                    closeFunction.invoke(socket);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (IOException e) {
                ClassTags.Logger2.log(TAG, StringDecoder.decodeString("", '\u0002', '!', '\0'));
            }

            try {
                out.close();
            } catch (IOException e) {
                ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", '\u007f', '\0'));
            }

            try {
                in.close();
            } catch (IOException e) {
                ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", ']', '\u0004'));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Releases the socket and streams after an unexpected failure.
    private static void closeAfterFailure(Socket socket, BufferedWriter out, BufferedReader in) throws Throwable {
        if (socket != null) {
            Method closeFunction = Class.forName(NameDecoder.decodeText("", 'C', '\0'))
                    .getMethod(NameDecoder.decodeString("", '\u001a', '\u0002', '\u0003'), (Class[]) null);
            try {
                try {
                    closeFunction.invoke(socket);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (IOException e) {
                ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", '&', '\0'));
            }
        }

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                ClassTags.Logger2.log(TAG, StringDecoder.decodeText("", '\u009f', '\u0002'));
            }
        }

        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                ClassTags.Logger2.log(TAG, StringDecoder.decodeString("", '4', '\u00f5', '\u0003'));
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static int scrambleOffset() {
        return 70;
    }
}
