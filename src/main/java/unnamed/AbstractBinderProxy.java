/*
 * Wraps a remote IBinder so binder transactions for one interface descriptor can be built and
 * sent. The caller gets a request parcel from obtainRequest or newRequestParcel, writes its
 * arguments, and passes the parcel with a transaction code to one of the send methods. Each send
 * method takes ownership of the request and recycles it. The sendVoid variants discard the reply
 * and rethrow any failure, checked or not, without declaring it. The sendForReply variants return
 * the reply parcel, which the caller must read and then recycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractBinderProxy implements IInterface {
	
	public final int code;
    
    public final IBinder remote;
	
	public final String descriptor;
    
    /**
     * The generic throws clause lets the compiler infer T as unchecked at each call site, so a
     * checked exception such as RemoteException passes through undeclared. The RuntimeException
     * return type lets callers write "throw rethrowUnchecked(...)" so the compiler sees the path
     * end; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
    	
    	throw (T) th;
    	
    }
    
    @Override
    public final IBinder asBinder() {
    	
    	int i = code;
    	
    	return remote;
    	
    }
    
    public Parcel obtainRequest() {
    	
    	Parcel obtain = Parcel.obtain();
    	
    	// The descriptor goes in first as the interface token, so the receiving side can check it
    	// before it reads any arguments.
    	obtain.writeInterfaceToken(descriptor);
    	
    	return obtain;
    	
    }
    
    public void sendVoid(Parcel parcel, int i) {
    	
    	try {
    		
    		Parcel obtain = Parcel.obtain();
    		try {
    			
    				// Flags 0 make this a two-way call that blocks until the remote side has
    				// written its reply.
    				remote.transact(i, parcel, obtain, 0);
    				// Rethrows any exception that the remote side wrote into the reply, so a
    				// remote failure surfaces here and not as unreadable data.
    				obtain.readException();
    				parcel.recycle();
    				obtain.recycle();
    				
    		} catch ( Throwable th ) {
    			
    				// Both parcels go back to the pool on failure too, before the throwable
    				// propagates to the outer handler.
    				parcel.recycle();
    				obtain.recycle();
    				throw th;
    				
    		}
    		
    	} catch ( Throwable th2 ) {
    		
    		throw rethrowUnchecked(th2);
    		
    	}
    	
    }
    
    public Parcel newRequestParcel() {
    	
    	Parcel obtain = Parcel.obtain();
    	
    	obtain.writeInterfaceToken(descriptor);
    	
    	return obtain;
    	
    }
    
    public void sendVoidUnchecked(Parcel parcel, int i) {
    	
    	try {
    		
    		Parcel obtain = Parcel.obtain();
    		try {
    			
    				remote.transact(i, parcel, obtain, 0);
    				obtain.readException();
    				parcel.recycle();
    				obtain.recycle();
    				
    		} catch ( Throwable th ) {
    			
    				parcel.recycle();
    				obtain.recycle();
    				throw th;
    				
    		}
    		
    	} catch ( Throwable th2 ) {
    		
    		throw rethrowUnchecked(th2);
    		
    	}
    	
    }
    
	public void sendVoidChecked(Parcel parcel, int i) {
		
		try {
			
			Parcel obtain = Parcel.obtain();
			try {
				
					remote.transact(i, parcel, obtain, 0);
					obtain.readException();
					parcel.recycle();
					obtain.recycle();
					
			} catch ( Throwable th ) {
				
					parcel.recycle();
					obtain.recycle();
					throw th;
					
			}
			
		} catch ( Throwable th2 ) {
			
			throw rethrowUnchecked(th2);
			
		}
		
	}
	
	/**
	 * The request is recycled in finally on every path that leaves the try. When a
	 * RuntimeException escapes, the reply is recycled before it is rethrown; on success it is
	 * handed to the caller.
	 */
	public Parcel sendForReplyChecked(Parcel parcel, int i) throws RemoteException {
		
		Parcel obtain = Parcel.obtain();
		try {
			
				remote.transact(i, parcel, obtain, 0);
				obtain.readException();
				
				return obtain;
				
		} catch ( RuntimeException th ) {
			
				obtain.recycle();
				throw th;
				
		} finally {
				
				parcel.recycle();
				
		}
		
	}
	
	public Parcel sendForReplyAlt(Parcel parcel, int i) throws RemoteException {
		
		Parcel obtain = Parcel.obtain();
		try {
			
				remote.transact(i, parcel, obtain, 0);
				obtain.readException();
				
				return obtain;
				
		} catch ( RuntimeException th ) {
			
				obtain.recycle();
				throw th;
				
		} finally {
				
				parcel.recycle();
				
		}
		
	}
	
	public Parcel sendForReply(Parcel parcel, int i) throws RemoteException {
		
		Parcel obtain = Parcel.obtain();
		try {
			
				remote.transact(i, parcel, obtain, 0);
				obtain.readException();
				
				return obtain;
				
		} catch ( RuntimeException th ) {
			
				obtain.recycle();
				throw th;
				
		} finally {
				
				parcel.recycle();
				
		}
		
	}
	
    public AbstractBinderProxy(IBinder remote, String descriptor, int code) {
    	
    	this.code = code;
    	
    	this.remote = remote;
    	
    	this.descriptor = descriptor;
    	
    }
    
}
