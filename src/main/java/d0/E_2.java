package d0;

/**
 * Single-method callback that receives one M0.c_2 value.
 */
public interface E_2 {
    void d(M0.c_2 value);
}
