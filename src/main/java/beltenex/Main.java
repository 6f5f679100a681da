package beltenex;

public class Main {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        Menu.main(args);
    }

}
