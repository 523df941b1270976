package BraroTia;

public class Aiuto {
    
    static void showAiuto() {
        FPC.alert5.deleteAll();
        FPC.appendiFpcLogo(FPC.alert5);
        FPC.alert5.append("π 16к…2М: время вычисления знаков π, чем меньше, тем лучше.\n"
                + "Спидометр RMS: скорость записи и чтения памяти.\n"
                + "3D измерение: средний FPS в четырёх 3D сценах.\n"
                + "Чистый Метр: скорость загрузки с сервера.\n"
                + "Загрузить: отправить результаты на сервер.");
    }
}
