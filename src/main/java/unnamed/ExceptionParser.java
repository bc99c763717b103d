/*
 * Maps a Throwable to a ParseResult carrying a category, priority, result code and value, using a
 * registry of ExceptionBundles that registerBundles limits to one per exception class. A provider
 * adds its bundles through register, which ignores a provider instance it has already seen;
 * duplicate classes are dropped with a logged warning. parse visits each throwable in the cause
 * chain and picks the bundle for the nearest registered ancestor class, replacing the result only
 * when that bundle's category is higher. When nothing in the chain matches it returns category 0,
 * priority 1 and code Integer.MIN_VALUE for the original throwable. DefaultExceptionBundles
 * supplies bundles for common network and runtime exceptions.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExceptionParser {

   /**
    * Held by register around the provider check and the bundle registration, and by parse
    * while it reads the registered bundles.
    */
   public static final Object lock = new Object();
   /**
    * Providers already registered, compared by identity.
    */
   public static final ArrayList<ExceptionParser.ExceptionBundleProvider> parsers = new ArrayList<>();
   /**
    * Bundles in registration order; registerBundles adds at most one per exception class.
    */
   public static final List<ExceptionParser.ExceptionBundle<? extends Throwable>> registeredExceptions = new ArrayList<>();


   public static void register(ExceptionParser.ExceptionBundleProvider provider) {
      Object monitor = lock;
      synchronized(monitor) {
         Iterator<ExceptionParser.ExceptionBundleProvider> iterator = parsers.iterator();

         ExceptionParser.ExceptionBundleProvider existing;
         while(iterator.hasNext()) {
            existing = iterator.next();
            // Identity, not equals: two equal but distinct provider objects are both registered.
            if(existing == provider) {
               return;
            }
         }

         parsers.add(provider);
         existing = provider;
         // Runs while the lock is held, so parse sees either none or all of this provider's
         // bundles.
         registerBundles(existing.getExceptionBundles());
      }
   }

   @SafeVarargs
   public static void registerBundles(ExceptionParser.ExceptionBundle<? extends Throwable>... bundles) {
      int count = bundles.length;

      for(int index = 0; index < count; ++index) {
         ExceptionParser.ExceptionBundle<? extends Throwable> bundle = bundles[index];
         boolean alreadyRegistered = false;
         Iterator<ExceptionParser.ExceptionBundle<? extends Throwable>> iterator = registeredExceptions.iterator();

         while(iterator.hasNext()) {
            ExceptionParser.ExceptionBundle<? extends Throwable> registered = iterator.next();
            if(bundle.exceptionClass.equals(registered.exceptionClass)) {
               StringBuilder message = new StringBuilder("Exception ");
               message.append(bundle.exceptionClass.getName());
               message.append(" is already registered");
               Log.w("ExceptionParser", message.toString());
               alreadyRegistered = true;
               break;
            }
         }

         if(!alreadyRegistered) {
            registeredExceptions.add(bundle);
         }
      }

   }

   // Walks the cause chain and keeps the result of the highest category found
   public static ExceptionParser.ParseResult parse(Throwable e) {
      ExceptionParser.ParseResult result = null;
      Throwable t = e;

      // Each pass handles one throwable, outermost first. Because a later cause replaces the
      // result only with a strictly higher category, the outer throwable's result stays on a tie.
      do {
         Class clss = t.getClass();
         ExceptionBundle currentParser = null;
         // The lock covers only the scan of registered bundles; the mappers below run after it is
         // released.
         synchronized(lock) {
            Iterator<ExceptionParser.ExceptionBundle<? extends Throwable>> it = registeredExceptions.iterator();

            while(it.hasNext()) {
               ExceptionBundle parser = it.next();
               if (parser.exceptionClass.isAssignableFrom(clss)) {
                  // Every matching bundle's class is an ancestor of clss, so their depths differ
                  // and the deepest is the nearest. Example: for a SocketTimeoutException both the
                  // IOException bundle (depth 4) and its own bundle (depth 6) match, and its own
                  // wins.
                  if (currentParser == null || currentParser.depth < parser.depth) {
                     currentParser = parser;
                  }
               }
            }
         }

         // Example with the default bundles: an IOException (category 1, code -1004) caused by a
         // SocketTimeoutException (category 2) ends with code -110 from the cause, while an
         // IOException caused by an IllegalStateException (also category 1) keeps -1004.
         if(currentParser != null && (result == null || result.type < currentParser.category)) {
            int code = currentParser.code;
            long val = currentParser.defaultValue;
            // Mappers run only when the throwable's class is exactly the bundle's class; a
            // subclass matched through an ancestor's bundle gets that bundle's fixed code and
            // default value.
            if(t.getClass().equals(currentParser.exceptionClass)) {
               if(currentParser.codeMapper != null) {
                  code = currentParser.codeMapper.mapCode(t);
               }

               if(currentParser.valueMapper != null) {
                  val = currentParser.valueMapper.mapValue(t);
               }
            }

            result = new ExceptionParser.ParseResult(currentParser.category, currentParser.priority, code, t, val);
         }
         t = t.getCause();
      } while(t != null);

      // The fallback reports the original throwable, not a cause.
      return result != null?result:new ExceptionParser.ParseResult(0, 1, -2147483648, e);
   }

   public static class DefaultExceptionBundles implements
           ExceptionParser.ExceptionBundleProvider {
      /**
       * Each bundle pairs a class with a category and a code. RuntimeException is a category 0
       * catch-all whose code equals the no-match code, so its result differs from no match only in
       * which throwable it reports; deeper subclasses such as IllegalStateException win over it.
       */
      public static final ExceptionParser.ExceptionBundle<? extends Throwable>[] defaultBundles = new ExceptionParser.ExceptionBundle[]{new ExceptionParser.ExceptionBundle(MalformedURLException.class, 2, -1007, "ExceptionParser"), new ExceptionParser.ExceptionBundle(UnknownHostException.class, 2, -1002, "ExceptionParser"), new ExceptionParser.ExceptionBundle(SocketTimeoutException.class, 2, -110, "ExceptionParser"), new ExceptionParser.ExceptionBundle(IOException.class, 1, -1004, "ExceptionParser"), new ExceptionParser
              .ExceptionBundle(IllegalStateException.class, 1, -38, "ExceptionParser"), new ExceptionParser.ExceptionBundle(IllegalAccessException.class, 1, -100201, "ExceptionParser"), new ExceptionParser.ExceptionBundle(IndexOutOfBoundsException.class, 2, -100874, "ExceptionParser"), new ExceptionParser.ExceptionBundle(RuntimeException.class, 0, -2147483648, "ExceptionParser")};
      public static final ExceptionParser.ExceptionBundleProvider instance = new ExceptionParser.DefaultExceptionBundles();

      @Override
      public ExceptionParser.ExceptionBundle<? extends Throwable>[] getExceptionBundles() {
         return defaultBundles;
      }

   }

   public interface ExceptionBundleProvider {
      ExceptionParser.ExceptionBundle<? extends Throwable>[] getExceptionBundles();
   }

   public static class ParseResult {

      /**
       * Integer.MIN_VALUE unless a value mapper or a bundle built with another default value
       * supplied one.
       */
      public final long durationValue;
      public final int level;
      public final int resultCode;
      public final Throwable throwable;
      public final int type;


      public ParseResult(int type, int level, int resultCode, Throwable throwable, long duration) {
         this.type = type;
         this.level = level;
         this.resultCode = resultCode;
         this.throwable = throwable;
         this.durationValue = duration;
      }

      public ParseResult(int type, int level, int resultCode, Throwable throwable) {
         this.type = type;
         this.level = level;
         this.resultCode = resultCode;
         this.throwable = throwable;
         this.durationValue = (long)Integer.MIN_VALUE;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Result(");
         builder.append(this.level);
         builder.append(", ");
         builder.append(this.resultCode);
         builder.append(", ");
         builder.append(this.throwable.getClass().getSimpleName());
         builder.append(")");
         return builder.toString();
      }
   }

   /**
    * Describes one exception class's mapping: category ranks results across the cause chain, depth
    * picks among matching classes, and the optional mappers replace code and value for exact-class
    * matches. The shorter constructors use priority 1 and default value Integer.MIN_VALUE.
    */
   public static class ExceptionBundle<T extends Throwable> {

      public final int category;
      public final Class<T> exceptionClass;
      public final int depth;
      public final int priority;
      public final int code;
      public final CodeMapper<T> codeMapper;
      public final long defaultValue;
      public final ValueMapper<T> valueMapper;


      public ExceptionBundle(Class<T> exceptionClass, int category, int code, String tag) {
         this(exceptionClass, category, 1, code, (CodeMapper)null, -2147483648L, (ValueMapper)null);
      }

      public ExceptionBundle(Class<T> exceptionClass, int category, CodeMapper<T> codeMapper, String tag) {
         this(exceptionClass, category, 1, -2147483648, codeMapper, -2147483648L, (ValueMapper)null);
      }

      public ExceptionBundle(Class<T> exceptionClass, int category, int code, ValueMapper<T> valueMapper, String tag) {
         this(exceptionClass, category, 1, code, (CodeMapper)null, -2147483648L, valueMapper);
      }

      public ExceptionBundle(Class exceptionClass, int category, int priority, int code, CodeMapper codeMapper, long defaultValue, ValueMapper valueMapper) {
         this.exceptionClass = exceptionClass;
         // Example: for IOException the walk visits Exception, Throwable and Object, giving depth
         // 4.
         int depth = 1;

         // Depth is the number of classes in the hierarchy, counting this one
         do {
            exceptionClass = exceptionClass.getSuperclass();
            if(exceptionClass == null) {
               this.depth = depth;
               this.category = category;
               this.priority = priority;
               this.code = code;
               this.codeMapper = codeMapper;
               this.defaultValue = defaultValue;
               this.valueMapper = valueMapper;
               return;
            }

            ++depth;
         } while(true);
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("ExceptionBundle(");
         builder.append(this.exceptionClass.getSimpleName());
         builder.append(", ");
         builder.append(this.code);
         builder.append(", l=");
         builder.append(this.depth);
         builder.append(")");
         return builder.toString();
      }

      public interface ValueMapper<T> {
         long mapValue(T t);
      }

      public interface CodeMapper<T> {
         int mapCode(T t);
      }
   }
}
