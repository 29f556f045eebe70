package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Every call on a service proxy goes to the service Retrofit made for the interface. */
public final class ServiceMethodHandler implements InvocationHandler {
    private final Object service;

    public ServiceMethodHandler(ServiceFactory factory, Class<?> serviceInterface) {
        this.service = factory.retrofit.create(serviceInterface);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
